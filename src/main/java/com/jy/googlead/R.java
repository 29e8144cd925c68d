package com.jy.googlead;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int adSize = 2130968615;
        public static final int adSizes = 2130968616;
        public static final int adUnitId = 2130968617;
        public static final int coordinatorLayoutStyle = 2130968732;
        public static final int font = 2130968791;
        public static final int fontProviderAuthority = 2130968793;
        public static final int fontProviderCerts = 2130968794;
        public static final int fontProviderFetchStrategy = 2130968795;
        public static final int fontProviderFetchTimeout = 2130968796;
        public static final int fontProviderPackage = 2130968797;
        public static final int fontProviderQuery = 2130968798;
        public static final int fontStyle = 2130968800;
        public static final int fontWeight = 2130968801;
        public static final int keylines = 2130968859;
        public static final int layout_anchor = 2130968862;
        public static final int layout_anchorGravity = 2130968863;
        public static final int layout_behavior = 2130968864;
        public static final int layout_dodgeInsetEdges = 2130968911;
        public static final int layout_insetEdge = 2130968921;
        public static final int layout_keyline = 2130968922;
        public static final int statusBarBackground = 2130969120;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int browser_actions_bg_grey = 2131099704;
        public static final int browser_actions_divider_color = 2131099705;
        public static final int browser_actions_text_color = 2131099706;
        public static final int browser_actions_title_color = 2131099707;
        public static final int notification_action_color_filter = 2131099950;
        public static final int notification_icon_bg_color = 2131099951;
        public static final int notification_material_background_media_default_color = 2131099952;
        public static final int primary_text_default_material_dark = 2131099979;
        public static final int ripple_material_light = 2131099990;
        public static final int secondary_text_default_material_dark = 2131099998;
        public static final int secondary_text_default_material_light = 2131099999;
    }

    public static final class dimen {
        private dimen() {}

        public static final int browser_actions_context_menu_max_width = 2131165275;
        public static final int browser_actions_context_menu_min_padding = 2131165276;
        public static final int compat_button_inset_horizontal_material = 2131165287;
        public static final int compat_button_inset_vertical_material = 2131165288;
        public static final int compat_button_padding_horizontal_material = 2131165289;
        public static final int compat_button_padding_vertical_material = 2131165290;
        public static final int compat_control_corner_material = 2131165291;
        public static final int notification_action_icon_size = 2131165398;
        public static final int notification_action_text_size = 2131165399;
        public static final int notification_big_circle_margin = 2131165400;
        public static final int notification_content_margin_start = 2131165401;
        public static final int notification_large_icon_height = 2131165402;
        public static final int notification_large_icon_width = 2131165403;
        public static final int notification_main_column_padding_top = 2131165404;
        public static final int notification_media_narrow_margin = 2131165405;
        public static final int notification_right_icon_size = 2131165406;
        public static final int notification_right_side_padding_top = 2131165407;
        public static final int notification_small_icon_background_padding = 2131165408;
        public static final int notification_small_icon_size_as_large = 2131165409;
        public static final int notification_subtext_size = 2131165410;
        public static final int notification_top_pad = 2131165411;
        public static final int notification_top_pad_large_text = 2131165412;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231290;
        public static final int notification_bg = 2131231291;
        public static final int notification_bg_low = 2131231292;
        public static final int notification_bg_low_normal = 2131231293;
        public static final int notification_bg_low_pressed = 2131231294;
        public static final int notification_bg_normal = 2131231295;
        public static final int notification_bg_normal_pressed = 2131231296;
        public static final int notification_icon_background = 2131231297;
        public static final int notification_template_icon_bg = 2131231298;
        public static final int notification_template_icon_low_bg = 2131231299;
        public static final int notification_tile_bg = 2131231300;
        public static final int notify_panel_notification_icon_bg = 2131231301;
    }

    public static final class id {
        private id() {}

        public static final int action0 = 2131296273;
        public static final int action_container = 2131296281;
        public static final int action_divider = 2131296283;
        public static final int action_image = 2131296284;
        public static final int action_text = 2131296290;
        public static final int actions = 2131296292;
        public static final int async = 2131296320;
        public static final int blocking = 2131296330;
        public static final int bottom = 2131296331;
        public static final int browser_actions_header_text = 2131296342;
        public static final int browser_actions_menu_item_icon = 2131296343;
        public static final int browser_actions_menu_item_text = 2131296344;
        public static final int browser_actions_menu_items = 2131296345;
        public static final int browser_actions_menu_view = 2131296346;
        public static final int cancel_action = 2131296422;
        public static final int chronometer = 2131296446;
        public static final int end = 2131296544;
        public static final int end_padder = 2131296545;
        public static final int forever = 2131296590;
        public static final int icon = 2131296617;
        public static final int icon_group = 2131296618;
        public static final int info = 2131296658;
        public static final int italic = 2131296664;
        public static final int left = 2131296789;
        public static final int line1 = 2131296795;
        public static final int line3 = 2131296796;
        public static final int media_actions = 2131296864;
        public static final int none = 2131296894;
        public static final int normal = 2131296895;
        public static final int notification_background = 2131296896;
        public static final int notification_main_column = 2131296897;
        public static final int notification_main_column_container = 2131296898;
        public static final int right = 2131297001;
        public static final int right_icon = 2131297005;
        public static final int right_side = 2131297006;
        public static final int start = 2131297133;
        public static final int status_bar_latest_event_content = 2131297139;
        public static final int tag_transition_group = 2131297163;
        public static final int text = 2131297164;
        public static final int text2 = 2131297166;
        public static final int time = 2131297181;
        public static final int title = 2131297183;
        public static final int top = 2131297201;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {
        private layout() {}

        public static final int browser_actions_context_menu_page = 2131427430;
        public static final int browser_actions_context_menu_row = 2131427431;
        public static final int notification_action = 2131427577;
        public static final int notification_action_tombstone = 2131427578;
        public static final int notification_media_action = 2131427579;
        public static final int notification_media_cancel_action = 2131427580;
        public static final int notification_template_big_media = 2131427582;
        public static final int notification_template_big_media_custom = 2131427583;
        public static final int notification_template_big_media_narrow = 2131427584;
        public static final int notification_template_big_media_narrow_custom = 2131427585;
        public static final int notification_template_custom_big = 2131427586;
        public static final int notification_template_icon_group = 2131427587;
        public static final int notification_template_lines_media = 2131427588;
        public static final int notification_template_media = 2131427589;
        public static final int notification_template_media_custom = 2131427590;
        public static final int notification_template_part_chronometer = 2131427591;
        public static final int notification_template_part_time = 2131427592;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131689549;
        public static final int common_google_play_services_unknown_issue = 2131689606;
        public static final int s1 = 2131689894;
        public static final int s2 = 2131689895;
        public static final int s3 = 2131689896;
        public static final int s4 = 2131689897;
        public static final int s5 = 2131689898;
        public static final int s6 = 2131689899;
        public static final int s7 = 2131689900;
        public static final int status_bar_notification_info_overflow = 2131689966;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131755287;
        public static final int TextAppearance_Compat_Notification_Info = 2131755288;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755289;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755290;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755291;
        public static final int TextAppearance_Compat_Notification_Media = 2131755292;
        public static final int TextAppearance_Compat_Notification_Time = 2131755293;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755294;
        public static final int TextAppearance_Compat_Notification_Title = 2131755295;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755296;
        public static final int Theme_IAPTheme = 2131755334;
        public static final int Widget_Compat_NotificationActionContainer = 2131755420;
        public static final int Widget_Compat_NotificationActionText = 2131755421;
        public static final int Widget_Support_CoordinatorLayout = 2131755433;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AdsAttrs = new int[] {2130968615, 2130968616, 2130968617};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] CoordinatorLayout = new int[] {2130968859, 2130969120};
        public static final int[] CoordinatorLayout_Layout = new int[] {16842931, 2130968862, 2130968863, 2130968864, 2130968911, 2130968921, 2130968922};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FontFamily = new int[] {2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798};
        public static final int[] FontFamilyFont = new int[] {16844082, 16844083, 16844095, 2130968791, 2130968800, 2130968801};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
