/*
 * Holds the event-name strings that the app passes to MobclickAgent.onEvent, and two helpers that
 * build one event name for each ad position. The string value of each constant is the name that is
 * recorded, so renaming a constant is harmless but editing its value starts a new, separate count.
 * The values mix casing and style, for example "SHOW_AD", "Click_AD" and "show_banner_ad". A value
 * must be copied exactly, character for character, wherever events are compared or looked up.
 * logAdShown and logAdClicked share one position suffix. Only their prefixes differ, so the shown
 * and clicked names for the same slot can be matched by that suffix.
 */
package com.jy.recorder.manager;

import android.content.Context;

import com.jy.recorder.utils.MobclickAgent;

/**
 * 统计事件常量
 * 
 * 使用方式：
 * <pre>
 * AnalyticsEvents.logAdShown(context, AdPosition.SplashAd);
 * AnalyticsEvents.logAdClicked(context, AdPosition.SplashAd);
 * </pre>
 */
public class AnalyticsEvents {

    // ==================== 运营统计 ====================

    /** 分享图片 */
    public static final String SHARE_PIC = "share_pic";
    /** 分享视频 */
    public static final String SHARE_VIDEO = "share_video";
    /** 客服 */
    public static final String MAIN_KEFU = "main_kefu";
    /** 帮助 */
    public static final String MAIN_HELP = "main_help";
    /** 打开视频 */
    public static final String OPEN_VIDEO = "open_video";
    /** 打开图片 */
    public static final String OPEN_PIC = "open_pic";
    /** 打开发现 */
    public static final String OPEN_DISCOVER = "open_discover";
    /** 打开商城 */
    public static final String OPEN_MALL = "open_mall";
    /** 广告展示统计 */
    public static final String SHOW_AD = "SHOW_AD";
    /** 广告点击统计 */
    public static final String CLICK_AD = "Click_AD";
    /** 合并视频 */
    public static final String MERGE_VIDEO = "merge_video";
    /** 点击首页广告 */
    public static final String CLICK_FIRST_PAGE_AD = "click_first_page_ad";
    /** 点击看看页面广告 */
    public static final String CLICK_KANKAN_PAGE_AD = "click_KanKan_page_ad";
    /** 展示banner广告 */
    public static final String SHOW_BANNER_AD = "show_banner_ad";
    /** 点击banner广告 */
    public static final String CLICK_BANNER_AD = "click_banner_ad";
    /** 首页活动大图 */
    public static final String HOME_ACTIVITY_BIG = "home_activity_big";
    /** 首页活动小图 */
    public static final String HOME_ACTIVITY_SMALL = "home_activity_small";
    /** 首页直播页 */
    public static final String HOME_LIVE_PAGE = "home_live_page";
    /** 首页商城页 */
    public static final String HOME_MALL_PAGE = "home_mall_page";
    /** 视频上传 */
    public static final String VIDEO_UPLOAD = "video_upload";
    /** 视频上传成功 */
    public static final String VIDEO_UPLOAD_SUCCESS = "video_upload_success";
    /** 视频扒下 */
    public static final String VIDEO_DOWNLOAD = "video_download";
    /** 视频扒下成功 */
    public static final String VIDEO_DOWNLOAD_SUCCESS = "video_download_success";
    /** 抖音上传 */
    public static final String OPEN_DOUYIN = "Open_Douyin";
    /** 抖音上传之跳转抖音 */
    public static final String OPEN_DOUYIN_ACTIVITY = "Open_Douyin_Activity";
    /** 视频播放量 */
    public static final String VIDEO_PLAY_COUNT = "VIDEO_PLAY_COUNT";

    /** 横屏录制 */
    public static final String REC_LAND = "rec_land";
    /** 积分活动下载应用 */
    public static final String POINTS_ACTIVITY_DOWNLOAD = "points_activity_download";
    /** 积分对话框跳转 */
    public static final String POINTS_DIALOG_JUMP = "points_dialog_jump";
    /** 跳转到积分商城 */
    public static final String POINTS_ACTIVITY_JUMP = "points_activity_jump";
    /** 下载APP成功获取积分 */
    public static final String DOWNLOAD_APP_GET_POINTS = "download_app_get_points";
    /** 下载APP结果 */
    public static final String DOWNLOAD_APP_COUNTS = "download_app_counts";
    /** 跳转交换APP结果 */
    public static final String POINTS_OUT_APP_COUNTS = "points_out_app_counts";
    /** 插屏展示失败 */
    public static final String SPOT_SHOW_FAILED = "spot_show_failed";
    /** 插屏关闭 */
    public static final String SPOT_CLOSED = "spot_closed";
    /** 插屏点击 */
    public static final String SPOT_CLICKED = "spot_clicked";
    /** 插屏展示成功 */
    public static final String SPOT_SHOW_SUCCESS = "spot_show_success";
    /** 激励视频加载事件 */
    public static final String REWARD_VIDEO_LOAD_VIDEO = "reward_video_load_video";
    /** 激励视频播放事件 */
    public static final String REWARD_VIDEO_PLAY_START = "reward_video_play_start";
    /** 激励视频点击事件 */
    public static final String REWARD_VIDEO_CLICKED = "reward_video_clicked";
    /** 激励视频关闭事件 */
    public static final String REWARD_VIDEO_CLOSED = "reward_video_closed";
    /** 激励视频完成事件 */
    public static final String REWARD_VIDEO_FINISH = "reward_video_finish";
    /** 激励视频播放失败 */
    public static final String REWARD_VIDEO_PLAY_FAILED = "reward_video_play_failed";
    /** 验证激励视频服务器奖励反馈 */
    public static final String REWARD_VIDEO_VERIFY = "reward_video_verify";
    /** 谷歌支付成功 */
    public static final String GOOGLE_PAY_SUCCESS = "google_pay_success";
    /** 谷歌支付失败 */
    public static final String GOOGLE_PAY_ERROR = "google_pay_erre";
    /** 谷歌出视频之显示激励视频广告成功 */
    public static final String GOOGLE_OUT_VIDEO_SHOW = "google_out_video_show";
    /** 谷歌出视频之激励视频广告获取奖励成功 */
    public static final String GOOGLE_OUT_VIDEO_COMPLETE = "google_out_video_complete";
    /** 谷歌录制之显示激励视频广告成功 */
    public static final String GOOGLE_REWARD_VIDEO_SHOW = "google_reward_video_show";
    /** 谷歌录制之激励视频广告获取奖励成功 */
    public static final String GOOGLE_REWARD_VIDEO_COMPLETE = "google_reward_video_complete";
    /** 看激励视频观看普通视频 */
    public static final String LOOK_TV_RECORD_STANDARD_VIDEO = "look_tv_record_standard_video";
    /** 弹框开通会员观看普通视频 */
    public static final String RECORD_STANDARD_VIDEO_OPEN_MEMBER = "record_standard_video_open_member";
    /** 观看普通视频关闭弹框 */
    public static final String RECORD_STANDARD_VIDEO_DIALOG_CLOSE = "record_standard_video_dialog_close";
    
    /** 视频分享播放量 */
    public static final String VIDEO_SHARE_COUNT = "VIDEO_SHARE_COUNT";
    /** 视频点赞量 */
    public static final String VIDEO_LIKE_COUNT = "VIDEO_LIKE_COUNT";
    /** 视频取消点赞量 */
    public static final String VIDEO_LIKE_CANCEL_COUNT = "VIDEO_LIKE_CANCEL_COUNT";
    /** 设置壁纸 */
    public static final String SET_WALLPAPER = "SET_WALLPAPER";
    /** 拉起小程序成功 */
    public static final String LAUNCH_MINIPROGRAM_TRUE = "LAUNCH_MINIPROGRAM_TRUE";
    /** 拉起小程序失败 */
    public static final String LAUNCH_MINIPROGRAM_FALSE = "LAUNCH_MINIPROGRAM_FALSE";
    /** 广告开通会员次数 */
    public static final String RECORD_AD_OPEN_VIP = "record_ad_open_vip";
    
    /** 广告展示类型前缀 */
    public static final String AD_SHOW_TYPE_PREFIX = "ad_show_type_";
    /** 广告点击类型前缀 */
    public static final String AD_CLICK_TYPE_PREFIX = "ad_click_type_";

    // ==================== 剪辑应用相关 ====================

    /** 打开剪辑应用 */
    public static final String OPEN_LOVE_EDITING = "open_love_editing";
    /** 安装剪辑应用 */
    public static final String INSTALL_LOVE_EDITING = "install_love_editing";

    /** 积分商城 */
    public static final String POINT_MALL = "point_mall";
    /** 看视频 */
    public static final String LOOK_VIDEO = "look_video";
    /** 看视频获取积分 */
    public static final String LOOK_VIDEO_GET_POINTS = "look_video_get_points";
    /** 积分弹窗分享视频 */
    public static final String POINTS_SHARE_VIDEO = "points_share_video";
    /** 分享视频获取积分 */
    public static final String SHARE_VIDEO_GET_POINTS = "share_video_get_points";
    /** 录制视频 */
    public static final String RECORD_VIDEO = "record_video";
    /** 录制视频获得积分 */
    public static final String RECORD_VIDEO_GET_POINTS = "record_video_get_points";
    /** 积分兑换会员 */
    public static final String EXCHANGE_MEMBER = "exchange_member";
    /** 看激励视频导出视频 */
    public static final String LOOK_TV_OUT_VIDEO = "look_tv_out_video";
    /** 弹框开通会员导出视频 */
    public static final String OUT_VIDEO_OPEN_MEMBER = "out_video_open_member";
    /** 导出视频关闭弹框 */
    public static final String OUT_VIDEO_DIALOG_CLOSE = "out_video_dialog_close";
    /** 看激励视频录制视频 */
    public static final String LOOK_TV_RECORD_VIDEO = "look_tv_record_video";
    /** 弹框开通会员录制视频 */
    public static final String RECORD_VIDEO_OPEN_MEMBER = "record_video_open_member";
    /** 录制视频关闭弹框 */
    public static final String RECORD_VIDEO_DIALOG_CLOSE = "record_video_dialog_close";
    /** 积分活动弹框页面点击下载 */
    public static final String POINTS_DIALOG_DOWNLOAD = "points_dialog_download";
    /** 竖屏录制 */
    public static final String REC_VERTICAL = "rec_vertical";
    /** 停止录制 */
    public static final String REC_STOP = "rec_stop";
    /** 录制低清晰度 */
    public static final String RECORD_LOW = "Record_Low";
    /** 录制高清晰度 */
    public static final String RECORD_HIGH = "Record_High";
    /** 录制超清晰度 */
    public static final String RECORD_SUPER = "Record_Super";
    /** 开启录制声音 */
    public static final String OPEN_VOICE = "Open_Voice";
    /** 关闭录制声音 */
    public static final String CLOSE_VOICE = "Close_Voice";
    /** 开启摄像头 */
    public static final String OPEN_CAMERA = "Open_Camera";
    /** 点击隐藏按钮 */
    public static final String CLICK_HIDE = "Click_Hide";
    /** 点击隐藏按钮Payed */
    public static final String CLICK_HIDE_PAYED = "Click_Hide_Payed";
    /** 点击截取按钮 */
    public static final String CLICK_CAPTURE = "Click_Capture";
    /** 点击低清按钮 */
    public static final String CLICK_LOW = "Click_Low";
    /** 点击高清按钮 */
    public static final String CLICK_HIGH = "Click_High";
    /** 点击高清按钮Payed */
    public static final String CLICK_HIGH_PAYED = "Click_High_Payed";
    /** 点击超清按钮 */
    public static final String CLICK_SUPER = "Click_Super";
    /** 点击超清按钮Payed */
    public static final String CLICK_SUPER_PAYED = "Click_Super_Payed";
    /** 点击裁剪按钮 */
    public static final String CLICK_CUT = "Click_Cut";
    /** 点击转成Gif */
    public static final String CLICK_TO_GIF = "Click_To_Gif";
    /** 点击封面 */
    public static final String CLICK_COVER = "Click_Cover";
    /** 点击制作Gif */
    public static final String CLICK_CREATE_GIF = "Click_Create_Gif";
    /** 点击制作Gif Payed */
    public static final String CLICK_CREATE_GIF_PAYED = "Click_Create_Gif_Payed";
    /** 点击开通Vip */
    public static final String CLICK_OPEN_VIP = "Click_Open_Vip";
    /** 点击开通Vip Payed */
    public static final String CLICK_OPEN_VIP_PAYED = "Click_Open_Vip_Payed";
    /** Gif成功 */
    public static final String GIF_SUCCESS = "Gif_Success";
    /** Gif失败 */
    public static final String GIF_FAIL = "Gif_Fail";

    /**
     * 设置广告开关（当前为空实现）
     * 
     * @param context 上下文
     * @param enabled 是否启用
     */
    public static void setAdEnabled(Context context, boolean enabled) {
    }

    /**
     * 记录广告展示事件
     * 
     * @param context 上下文
     * @param adPosition 广告位置
     */
    public static void logAdShown(Context context, AdPosition adPosition) {
        // The event name is AD_SHOW_TYPE_PREFIX followed by whatever adPosition.getPosition()
        // returns, joined by string concatenation. If getPosition() returned 3, the name would be
        // "ad_show_type_3". A null adPosition throws NullPointerException here. A null from
        // getPosition() gives the suffix "null". Changing the prefix or a position value changes
        // the name passed to MobclickAgent.onEvent, so counts for one ad slot then appear under two
        // different names.
        MobclickAgent.onEvent(context, AD_SHOW_TYPE_PREFIX + adPosition.getPosition());
    }

    /**
     * 记录广告点击事件
     * 
     * @param context 上下文
     * @param adPosition 广告位置
     */
    public static void logAdClicked(Context context, AdPosition adPosition) {
        // Mirrors logAdShown but uses AD_CLICK_TYPE_PREFIX, so one slot's click name differs from
        // its show name only in the leading "ad_click_type_" versus "ad_show_type_". Keeping both
        // helpers on the same getPosition() suffix is what lets click counts be set against show
        // counts for each position.
        MobclickAgent.onEvent(context, AD_CLICK_TYPE_PREFIX + adPosition.getPosition());
    }
}
