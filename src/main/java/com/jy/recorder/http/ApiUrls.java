/*
 * Holds the absolute endpoint URLs for the app's servers as compile-time string constants, grouped
 * by host: most requests go to the fw host under api/ScreenCAP/, and account, order, partner, ad,
 * machine and static-page addresses sit on other hosts. Most constants are complete endpoints,
 * while a few end in "/", "vid=" or "appver=" and are prefixes that need a value appended. Because
 * they are compile-time constants, the compiler copies each value into the classes that read it,
 * so changing a value only takes effect once those callers are rebuilt.
 */
package com.jy.recorder.http;

/**
 * Has no instance state or behaviour; every member is a public static final String read directly
 * through the class name.
 */
public class ApiUrls {

    /**
     * The segment after ScreenCAP/ is the server action name and is sent exactly as written, so
     * any change to its spelling or case points the request at a different action.
     */
    public static final String TAG_LIST_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetTagList";
    public static final String GET_VDS_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetVds";
    public static final String GET_WO_VDS_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetWoVds";
    /**
     * Unversioned and versioned actions such as GetWoVds and GetWoVdsV3 are separate server paths,
     * each kept as its own constant.
     */
    public static final String GET_WO_VDS_V3_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetWoVdsV3";
    public static final String DL_VIDEO_URL = "http://fw.recorder-api.example/api/ScreenCAP/DlVideo";
    public static final String VIDEO_ADD_CLICK_URL = "http://fw.recorder-api.example/api/ScreenCAP/VideoAddClick";
    public static final String VIDEO_ADD_STAR_URL = "http://fw.recorder-api.example/api/ScreenCAP/VideoAddStar";
    public static final String ADD_COMMIT_URL = "http://fw.recorder-api.example/api/ScreenCAP/AddCommit";
    public static final String VIDEO_COMMIT_LIST_URL = "http://fw.recorder-api.example/api/ScreenCAP/VideoCommitList";
    public static final String VIDEO_ADD_PLAY_URL = "http://fw.recorder-api.example/api/ScreenCAP/VideoAddPlay";
    public static final String GET_VDS_HOTTEST_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetVdsHottest";
    public static final String MODIFY_USER_PROFILE_URL = "http://fw.recorder-api.example/api/ScreenCAP/ModifyUserProfile";
    public static final String FETCH_USER_PROFILE_URL = "http://fw.recorder-api.example/api/ScreenCAP/FetchUserProfile";
    public static final String GET_OTHER_USER_VIDEO_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetOtherUserVideo";
    public static final String GET_OTHER_USER_VIDEO_V2_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetOtherUserVideoV2";
    public static final String LIST_STAR_VIDEO_URL = "http://fw.recorder-api.example/api/ScreenCAP/ListStarVideo";
    public static final String LIST_USER_FANS_URL = "http://fw.recorder-api.example/api/ScreenCAP/ListUserFans";
    public static final String LIST_USER_FANS_V2_URL = "http://fw.recorder-api.example/api/ScreenCAP/ListUserFansV2";
    public static final String LIST_USER_FOLLOW_URL = "http://fw.recorder-api.example/api/ScreenCAP/ListUserFollowHe";
    public static final String LIST_USER_FOLLOW_V2_URL = "http://fw.recorder-api.example/api/ScreenCAP/ListUserFollowHeV2";
    /**
     * Ends with an empty vid= parameter, so appending a video id directly produces a page link on
     * the v host; productId is fixed inside the string.
     */
    public static final String VIDEO_PAGE_URL = "http://v.recorder-api.example/pages/Index?productId=25&vid=";
    /**
     * Lives on the v host under api/Tags, unlike TAG_LIST_URL, which goes to the fw host under
     * ScreenCAP.
     */
    public static final String LIST_TAGS_URL = "http://v.recorder-api.example/api/Tags/ListTags";
    public static final String FOLLOW_USER_URL = "http://fw.recorder-api.example/api/ScreenCAP/FollowUser";
    public static final String UNFOLLOW_USER_URL = "http://fw.recorder-api.example/api/ScreenCAP/UnFollowUser";
    public static final String GET_VDS_RECOMMEND_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetVdsRecommend";

    public static final String FIRST_VIDEO_RECOMMEND_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetFirstVideoRecommend";

    //视频网站
    public static final String VIDEO_SITE_URL = "http://v.recorder-api.example/";
    public static final String GET_VDS_LIB_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetVdsLib";
    public static final String SEARCH_VIDEO_URL = "http://fw.recorder-api.example/api/ScreenCAP/SearchVideo";
    public static final String HOTTEST_QUERY_URL = "http://fw.recorder-api.example/api/ScreenCAP/HotestQuerString";


    public static final String REPORT_ABUSE_URL = "http://fw.recorder-api.example/api/ScreenCAP/ReportAbuse";
    public static final String SEND_VERIFICATION_CODE_URL = "http://fw.recorder-api.example/api/ScreenCAP/SendVerificationCode";
    public static final String BIND_MOBILE_URL = "http://fw.recorder-api.example/api/ScreenCAP/BindingMobileWithCode";
    public static final String SINGLE_VIDEO_URL ="http://fw.recorder-api.example/api/ScreenCAP/SingleVideo";
    /**
     * Uses its own host and has no ScreenCAP segment, so it cannot be built from FW_API_URL.
     */
    public static final String CONTINUE_PER_ORDER_URL = "http://app10046.recorder-api.example/api/ContinuePerOrder";
    public static final String LIST_HEADER_BANNER_URL = "http://fw.recorder-api.example/api/ScreenCAP/ListHeaderBanner";

    public static final String NEW_PAYTYPE_URL = "http://fw.recorder-api.example/api/OrdersV2/NewPaytype";

    /**
     * The CommonAccount actions on the wsv2 host are separate from the fw-host actions;
     * VERIFICATION_CODE_URL here and SEND_VERIFICATION_CODE_URL above are two different endpoints.
     */
    public static final String MOBILE_LOGIN_URL = "http://wsv2.recorder-api.example/api/CommonAccount/MobileLogin";
    public static final String WX_BIND_MOBILE_URL = "http://wsv2.recorder-api.example/api/CommonAccount/WxBindMobile";
    public static final String UPDATE_PASSWORD_URL = "http://wsv2.recorder-api.example/api/CommonAccount/UpdateUserPassword";
    public static final String VERIFICATION_CODE_URL = "http://wsv2.recorder-api.example/api/CommonAccount/VerificationCode";

    public static final String GOOGLE_PRICE_ITEMS_URL = "http://fw.recorder-api.example/api/ScreenCAP/GoolePriceItems";

    //API路径
    public static final String FW_API_URL = "http://fw.recorder-api.example/api/";
    /**
     * The base prefixes end with "/", so an action path is appended without a leading slash; for
     * example, FW_API_URL + "ScreenCAP/IsVipData" gives exactly IS_VIP_URL, and ORDERS_API_URL
     * equals FW_API_URL + "Orders/".
     */
    public static final String WSV2_API_URL = "http://wsv2.recorder-api.example/api/";
    public static final String ORDERS_API_URL = "http://fw.recorder-api.example/api/Orders/";

    /**
     * Ends with "appver=", so the app version string is appended directly to finish the query; the
     * type parameter is fixed in the constant.
     */
    public static final String ORDER_MESSAGE_INFO_URL = "http://fw.recorder-api.example/api/Orders/GetMessageInfo2?type=25&appver=";
    public static final String ORDERS_UPGRADE_URL = "http://fw.recorder-api.example/api/Orders/JyLUpgrade";
    public static final String IS_VIP_URL = "http://fw.recorder-api.example/api/ScreenCAP/IsVipData";
    public static final String IS_VIP_V2_URL = "http://fw.recorder-api.example/api/ScreenCAP/IsVipDataV2";
    public static final String SCREEN_CAP_NUM_URL = "http://fw.recorder-api.example/api/ScreenCAP/GetScreenCAPNum";

    /**
     * Three promotion versions share the OrdersV3 path and differ only in their suffix.
     */
    public static final String IL_APP_PROMOTION_URL = "http://fw.recorder-api.example/api/OrdersV3/GetILAppPromotion";
    public static final String IL_APP_PROMOTION_V2_URL = "http://fw.recorder-api.example/api/OrdersV3/GetILAppPromotionV2";
    public static final String IL_APP_PROMOTION_V3_URL = "http://fw.recorder-api.example/api/OrdersV3/GetILAppPromotionV3";


    public static final String LIST_ADVS_URL = "http://fw.recorder-api.example/api/AdvControl/ListAdvs";

    //游戏验证用户接口
    public static final String GAME_VALIDATE_USER_V2_URL = "http://wsv1.partner-api.example/api/GameCallback/ValidateUserInfoV2";
    public static final String EXCHANGE_POINT_URL = "http://fw.recorder-api.example/api/ScreenCAP/ExchangeUserPoint";
    public static final String USER_CAN_USE_POINT_URL = "http://fw.recorder-api.example/api/ScreenCAP/UserCanUsePoint";
    /**
     * Uses the same partner host as the game validation endpoint above, not the recorder hosts.
     */
    public static final String PRODUCT_AGREEMENT_URL = "http://wsv1.partner-api.example/api/AgreementByChannel/ProductAgreement";
    //隐私政策
    public static final String PRIVACY_POLICY_URL = "http://static.partner-api.example/protocal/ScreenRecorderPrivacyPolicy.html";
    public static final String SET_FOCODE_URL ="http://fw.recorder-api.example/api/ScreenCAP/SetFocode";
    public static final String SET_FOCODE_V2_URL ="http://fw.recorder-api.example/api/ScreenCAP/SetFocodeV2";



    //广告
    public static final String AD_DETAIL_URL="http://recorder.recorder-api.example/api/AdContent/AdDetail/";
    /**
     * Both ad URLs end with "/", so a value appended to them becomes the final path segment.
     */
    public static final String AD_DOWNLOAD_RESULT_URL="http://recorder.recorder-api.example/api/AdContent/DownloadResult/";


    /**
     * Sits alone on the machine host, so it shares no prefix with the other constants.
     */
    public static final String MACHINE_UP_INFO_URL="http://machine.recorder-api.example/api/MachineInfo/UpInfo";
    public static final String LOGINS_URL="http://fw.recorder-api.example/api/ScreenCAP/logins";



    //录制上传
    public static final String SAVE_VIDEO_URL = "http://fw.recorder-api.example/api/ScreenCAP/SaveVideo";
    /**
     * The V2 save endpoint is a separate action next to SaveVideo; choosing one sends the upload
     * to that action.
     */
    public static final String SAVE_VIDEO_V2_URL = "http://fw.recorder-api.example/api/ScreenCAP/SaveVideoV2";
}
