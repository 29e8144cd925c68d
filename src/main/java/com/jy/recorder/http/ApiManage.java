/*
 * Builds and sends the app's HTTP requests to its backend. Each static method gathers values from
 * the Context, the stored user (UserPrefs), BillingCache and DeviceUtils3, packs them into a
 * JSONObject body, a query string or a multipart form, and hands the result with a fixed URL to
 * HttpHelper. Nothing is returned: the reply reaches the caller only through the ResponseCallback
 * it passed in. When a request cannot be built (for example, a channel meta-data value that is not
 * a whole number), some methods report the exception to callback.onError and others only print it.
 * The one shared state is the baseParams text, which initBaseParams writes and getBaseParams
 * reads; modifyUserProfile alone enqueues its own OkHttp call instead of going through HttpHelper.
 */
package com.jy.recorder.http;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.billing.google.model.BuyInfo;
import com.google.gson.Gson;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.bean.CommentModel;
import com.jy.recorder.bean.DeviceInfo;
import com.jy.recorder.bean.MediaInfo;
import com.jy.recorder.bean.ReportBean;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.bean.VideoUpModel;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state. Every request method is static, and getBaseParams, the only
 * instance method, only reads the static cache.
 */
public class ApiManage {

    /**
     * Sent under several keys (productId, ProductId, MyProductId, CurrentUserProductId,
     * CommitProductId). Methods that also take a productId argument send that argument for the
     * other user and this constant for the current app; followUser and fetchUserProfile both do
     * this.
     */
    public static final int PRODUCT_ID = 25;
    /**
     * Used by every Log call below except the empty-uid message in fetchUserProfile, which logs
     * under the literal tag "ApiManage".
     */
    private static final String LOG_TAG = "Recorder-ApiManage";

    /**
     * JSON text of the device, app and user fields, written by initBaseParams. It stays the empty
     * string until that method succeeds. The value is a snapshot: uid and md5 saved to UserPrefs
     * afterwards are not reflected here until initBaseParams runs again.
     */
    private static String baseParams = "";


    /**
     * Returns a new JSONObject parsed from baseParams. It returns an empty object when the cache
     * is still empty or its text fails to parse, so the result is never null. Because each call
     * parses the stored text again, a caller can add keys to the result without changing the
     * cache.
     */
    private JSONObject getBaseParams() {
        if (TextUtils.isEmpty(baseParams)) {
            return new JSONObject();
        } else {
            try {
                return new JSONObject(baseParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /**
     * Reads package, version name and code, channel, model, install fingerprint, Android ID,
     * product id and the stored uid and md5, logs them, and stores the JSON text in baseParams.
     * Only JSONException is caught. If the UMENG_CHANNEL meta-data is not a whole number,
     * Integer.parseInt throws NumberFormatException out of this method, and baseParams keeps its
     * previous value.
     */
    public static void initBaseParams(Context context) {
        JSONObject json = new JSONObject();
        try {
            //APP包名
            json.put("packagename", context.getPackageName());
            //APP版本名
            json.put("verName", DeviceUtils3.getVersionName(context));
            //APP版本号
            json.put("verCode", DeviceUtils3.getVersionCode(context));
            //渠道号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));
            //机型
            json.put("model", DeviceUtils3.getModel());
            //获取应用安装码
            json.put("uniqueid", DeviceUtils3.getDeviceFingerprint(context));
            //android_id
            json.put("imei", DeviceUtils3.getAndroidIdWithPermission(context));
            //当前产品标识
            json.put("productId", PRODUCT_ID);
            //用户id
            json.put("uid", UserPrefs.getUid(context));
            //用户md5
            json.put("md5", UserPrefs.getMd5(context));
            Log.i(LOG_TAG, "initBaseJson-params->" + json.toString());
            // Assigned only after every put has succeeded, so a half-built object never reaches
            // the cache that getBaseParams reads.
            baseParams = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the VIP endpoint about this install and account. The body carries the version name,
     * numeric channel, model, Android ID, fingerprint, spnum set to 1, package, and the stored uid
     * and md5. Any exception raised while building or posting is caught, including a non-numeric
     * channel and the IOException that HttpHelper.postAsync declares, and its message goes to
     * callback.onError. The callback must therefore be non-null.
     */
    public static void getVipData(Context context, ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("ver", DeviceUtils3.getVersionName(context));
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));
            json.put("model", DeviceUtils3.getModel());
            json.put("imei", DeviceUtils3.getAndroidIdWithPermission(context));
            json.put("uniqueid", DeviceUtils3.getDeviceFingerprint(context));
            json.put("spnum", 1);
            json.put("packagename", context.getPackageName());
            json.put("uid", UserPrefs.getUid(context));
            json.put("md5", UserPrefs.getMd5(context));
            Log.i(LOG_TAG, "initBilling-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/IsVipDataV2", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    //获取支付类型
    public static void getPayType(Context context, ResponseCallback callback) {
        // Sends every value in the query string and posts an empty body. DeviceInfo supplies
        // versionCode and channelId, and the package name is appended without encoding. Example:
        // versionCode 12 and channelId 5 give ...NewPaytype?ver=12&package=<package>&chanlid=5.
        // The key here is spelled chanlid, unlike the chanleid used in the JSON bodies.
        try {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            String url = "http://fw.example/api/OrdersV2/NewPaytype?ver=" + deviceInfo.versionCode + "&package=" + context.getPackageName() + "&chanlid=" + deviceInfo.channelId;
            HttpHelper.postAsync(url, "", callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * Sends the same device fields as getVipData, including spnum 1, but leaves out uid and md5,
     * so the request carries no account identity. Build and post failures go to callback.onError.
     */
    public static void getRecordCount(Context context, ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("ver", DeviceUtils3.getVersionName(context));
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));
            json.put("model", DeviceUtils3.getModel());
            json.put("imei", DeviceUtils3.getAndroidIdWithPermission(context));
            json.put("uniqueid", DeviceUtils3.getDeviceFingerprint(context));
            json.put("spnum", 1);
            json.put("packagename", context.getPackageName());
            Log.i(LOG_TAG, "uplaodRecoder-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/GetScreenCAPNum", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    //获取广告数据
    public static void getAdData(Context context, ResponseCallback callback) {
        // Posts package, version code and numeric channel to the promotion endpoint. getHomeAdData
        // and getHomePromotionData send this identical body and differ only in the endpoint suffix
        // (V2, V3), so a change to the body here has no effect on them.
        try {
            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());
            json.put("vercode", DeviceUtils3.getVersionCode(context));
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));

            Log.i(LOG_TAG, "initAdData-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/OrdersV3/GetILAppPromotion", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    //获取Home页广告
    public static void getHomeAdData(Context context, ResponseCallback callback) {
        // Same body as getAdData, posted to the V2 promotion endpoint. A non-numeric channel is
        // reported through callback.onError.
        try {
            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());
            json.put("vercode", DeviceUtils3.getVersionCode(context));
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));

            Log.i(LOG_TAG, "initHomeAdData-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/OrdersV3/GetILAppPromotionV2", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }


    //获取HomePromotion广告
    public static void getHomePromotionData(Context context, ResponseCallback callback) {
        // Same body as getAdData, posted to the V3 promotion endpoint.
        try {
            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());
            json.put("vercode", DeviceUtils3.getVersionCode(context));
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));

            Log.i(LOG_TAG, "initHomePromotionData-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/OrdersV3/GetILAppPromotionV3", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }


    /*
     获取所有投放的广告数据
     参数名  类型   描述
     ProductId	int	 产品Id
     Version	string	版本号
     ChannelId	int	渠道Id
     */
    public static void getAllAdData(Context context, ResponseCallback callback) {
        // Uses capitalised keys, unlike the promotion calls. Version is the version code converted
        // to text by concatenating it with "", so 12 is sent as "12", while ChannelId stays a JSON
        // number.
        try {
            JSONObject json = new JSONObject();
            json.put("ProductId", PRODUCT_ID);
            json.put("Version", "" + DeviceUtils3.getVersionCode(context));
            json.put("ChannelId", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));

            Log.e(LOG_TAG, "getAllAdData-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/AdvControl/ListAdvs", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * Takes the account id from BillingCache.getShareCode2 and the login key from the stored md5;
     * channel_id is the fixed value 80100. A build or post failure is only printed and the
     * callback is not invoked, so a caller waiting on it gets no reply in that case.
     */
    public static void loginGdAd(Context context, ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("account_id", BillingCache.getShareCode2(context));
            json.put("login_key", UserPrefs.getMd5(context));
            json.put("channel_id", 80100);

            Log.e(LOG_TAG, "getGdAdLogin-params->" + json.toString());
            HttpHelper.postAsync("http://wsv1.example/api/GameCallback/ValidateUserInfoV2", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }



    /*
     获取可用积分
    AllPoint	int	当前用户总可用积分
    UnionId	string	用户Id
    ShareCode	string	备份Id
    ProductId	int	产品Id
     */
    public static void getUsablePoints(Context context, int AllPoint, ResponseCallback callback) {
        // AllPoint is passed through unchanged. Token is the stored md5, and ShareCode comes from
        // BillingCache. ChannalId is the raw meta-data string rather than a parsed number, so this
        // body is still built when the channel is not numeric. Version is the version name, not
        // the code.
        try {
            JSONObject json = new JSONObject();
            json.put("AllPoint", AllPoint);
            json.put("UnionId", UserPrefs.getUid(context));
            json.put("ShareCode", BillingCache.getShareCode2(context));
            json.put("ProductId", PRODUCT_ID);
            json.put("Token", UserPrefs.getMd5(context));
            json.put("ChannalId", DeviceUtils3.getMetaData(context, "UMENG_CHANNEL"));
            json.put("Version", DeviceUtils3.getVersionName(context));

            Log.i(LOG_TAG, "getUsePoint-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/UserCanUsePoint", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    /*
    抵扣积分
    参数名	类型	描述
    ChargePoint	int	使用积分数量
    ShareCode	string	用户唯一码
    ProductId	int	产品Id
    UnionId	string	用户Id
     */
    public static void deductPoints(Context context, int ChargePoint, ResponseCallback callback) {
        // Builds the same body as getUsablePoints, with ChargePoint in place of AllPoint, and
        // posts it to the exchange endpoint. A failure here is only printed and the callback is
        // not invoked.
        try {
            JSONObject json = new JSONObject();
            json.put("ChargePoint", ChargePoint);
            json.put("UnionId", UserPrefs.getUid(context));
            json.put("ShareCode", BillingCache.getShareCode2(context));
            json.put("ProductId", PRODUCT_ID);
            json.put("Token", UserPrefs.getMd5(context));
            json.put("ChannalId", DeviceUtils3.getMetaData(context, "UMENG_CHANNEL"));
            json.put("Version", DeviceUtils3.getVersionName(context));

            Log.i(LOG_TAG, "getDeductionIntegral-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/ExchangeUserPoint", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //获取协议
    public static void getAgreementProtocol(Context context, ResponseCallback callback) {
        // Sends the numeric channel, the version code as InnerVersion, and the stored uid as
        // UserUnionId to a different host from most calls. A non-numeric channel is only printed.
        try {
            JSONObject json = new JSONObject();
            json.put("ProductId", PRODUCT_ID);
            json.put("ChannelId", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));
            json.put("InnerVersion", DeviceUtils3.getVersionCode(context));
            json.put("UserUnionId", UserPrefs.getUid(context));
            Log.i(LOG_TAG, "getAgreementProtocol-params->" + json.toString());
            HttpHelper.postAsync("http://wsv1.example/api/AgreementByChannel/ProductAgreement", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }


    /*
   *提交fcode码
    ver	APP版本名
    imei	imei
    packagename	包名
    fcode	邀请码
    uniqueid	应用安装码
    androidver	AndroidVersion
    chanleid	渠道号
    model	机型
    pk	空
     * */
    public static void sendFcode(Context context, String fcode, ResponseCallback callback) {
        // Mixes two sources: imei comes from DeviceUtils3 (Android ID), while model, uniqueid,
        // channel, OS and app version come from a new DeviceInfo. pk is sent as an empty string,
        // and the invite code is forwarded exactly as passed.
        try {
            String aid = DeviceUtils3.getAndroidIdWithPermission(context);
            JSONObject json = new JSONObject();

            DeviceInfo deviceInfo = new DeviceInfo(context);
            String model = deviceInfo.deviceModel; //设备型号
            String uniqueid = deviceInfo.deviceId;//获取应用安装码
            int chanleid = deviceInfo.channelId;//渠道号
            String androidver = deviceInfo.osVersion;
            String ver = deviceInfo.appVersion;


            json.put("ver", ver);
            json.put("imei", aid);
            json.put("packagename", context.getPackageName());
            json.put("fcode", fcode);
            json.put("uniqueid", uniqueid);
            json.put("androidver", androidver);
            json.put("chanleid", chanleid);
            json.put("model", model);
            json.put("pk", "");
            Log.i(LOG_TAG, "sendFcode-param-->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/SetFocode", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }


    /*
   *提交fcode码
    ver	APP版本名
    imei	imei
    uid	当前用户uid
    packagename	包名
    fcode	邀请码
    uniqueid	应用安装码
    androidver	AndroidVersion
    chanleid	渠道号
    model	机型
    pk	空
     * */
    public static void sendFcodeV2(Context context, String fcode, ResponseCallback callback) {
        // Identical to sendFcode except that it also sends the stored uid and posts to
        // SetFocodeV2. Keep the shared fields of the two methods in step if the body changes.
        try {
            String aid = DeviceUtils3.getAndroidIdWithPermission(context);
            JSONObject json = new JSONObject();

            DeviceInfo deviceInfo = new DeviceInfo(context);
            String model = deviceInfo.deviceModel; //设备型号
            String uniqueid = deviceInfo.deviceId;//获取应用安装码
            int chanleid = deviceInfo.channelId;//渠道号
            String androidver = deviceInfo.osVersion;
            String ver = deviceInfo.appVersion;


            json.put("ver", ver);
            json.put("imei", aid);
            json.put("packagename", context.getPackageName());
            json.put("fcode", fcode);
            json.put("uniqueid", uniqueid);
            json.put("androidver", androidver);
            json.put("chanleid", chanleid);
            json.put("model", model);
            json.put("pk", "");
            json.put("uid",UserPrefs.getUid(context));
            Log.i(LOG_TAG, "sendFcodeV2-param-->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/SetFocodeV2", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * Appends the id to the URL path without encoding, so the caller must pass a value that is
     * valid in a path. The body is empty, and a failure is only printed.
     */
    public static void getAppInfoById(String id, ResponseCallback callback) {
        try {
            String url = "http://recorder.example/api/AdContent/AdDetail/" + id;
            Log.i(LOG_TAG, "getAppInfoById-->" + url);

            HttpHelper.postAsync(url, "", callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    /**
     * Reports status=1 for the item. The title goes into the path and the tag into the name
     * parameter, both through Uri.encode, so "My App" becomes My%20App; the Android ID and package
     * name are appended unencoded. The reply is only logged.
     */
    public static void uploadDownComplete(Context context, MediaInfo mediaInfo) {
        try {
            String aid = DeviceUtils3.getAndroidIdWithPermission(context);
            String url = "http://recorder.example/api/AdContent/DownloadResult/" + Uri.encode(mediaInfo.getTitle()) + "?name=" + Uri.encode(mediaInfo.getTag()) + "&imei=" + aid + "&packageName=" + context.getPackageName() + "&status=1";
            Log.i(LOG_TAG, "uploadDownComplete-->" + url);
            HttpHelper.postAsync(url, "", new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Calls toString on the reply object; it is written to the log and not passed
                    // anywhere else.
                    Log.i(LOG_TAG, "uploadDownComplete-onSuccess->" + result.toString());
                }

                @Override
                public void onError(String msg) {
                    Log.i(LOG_TAG, "uploadDownComplete-onFail->");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    /**
     * Builds the same URL as uploadDownComplete except for status=0, so the two methods record the
     * start and the completion of the same item under the same title and tag.
     */
    public static void uploadDownStart(Context context, MediaInfo mediaInfo) {
        try {
            String aid = DeviceUtils3.getAndroidIdWithPermission(context);
            String url = "http://recorder.example/api/AdContent/DownloadResult/" + Uri.encode(mediaInfo.getTitle()) + "?name=" + Uri.encode(mediaInfo.getTag()) + "&imei=" + aid + "&packageName=" + context.getPackageName() + "&status=0";
            Log.i(LOG_TAG, "uploadDownStart-->" + url);
            HttpHelper.postAsync(url, "", new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    Log.i(LOG_TAG, "uploadDownStart-onSuccess->" + result.toString());
                }

                @Override
                public void onError(String msg) {
                    Log.i(LOG_TAG, "uploadDownStart-onFail->");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }


    /**
     * Copies the login profile from the UserModel into the body. encodename is always empty, and
     * gender is sent as the text from getStringGender. Failures go to callback.onError.
     */
    public static void loginWx(Context context, UserModel user, ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", user.name);
            json.put("encodename", "");
            json.put("uid", user.uid);
            json.put("accessToken", user.accessToken);
            json.put("refreshToken", user.refreshToken);
            json.put("iconurl", user.iconurl);//头像
            json.put("expires_in", user.expires_in);//accessToken 的有效期
            json.put("city", user.city);
            json.put("province", user.province);
            json.put("country", user.country);
            json.put("language", user.language);
            json.put("gender", user.getStringGender());
            json.put("packagename", context.getPackageName());
            Log.i(LOG_TAG, "loginWx-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/logins", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 广点通广告数据上报
     * positionId 广告位id
     * context 广告索引id列表
     * imei imei
     * phase 广告过程阶段
     * account_id 用户登入凭证
     */
    public static void gdSignDownLoadPost(Context context, String positionId, int[] contextId, String phase, ResponseCallback callback) {
        // contextId is converted to JSON text by Gson and stored as a string value, so it is
        // nested as text rather than as an array: {3, 7} becomes "context":"[3,7]". A null array
        // becomes the text "null". The account_id is the BillingCache share code, and the request
        // goes to an external HTTPS endpoint.
        try {
            JSONObject json = new JSONObject();
            json.put("positionId", positionId);
            json.put("context", new Gson().toJson(contextId));
            json.put("imei", DeviceUtils3.getAndroidIdWithPermission(context));
            json.put("phase", phase);
            json.put("account_id", BillingCache.getShareCode2(context));

            Log.i(LOG_TAG, "gdSignDownLoadPost->" + json.toString());
            HttpHelper.postAsync("https://gmall.m.qq.com/extfe/reportGdt", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * Requires a stored user. Without one it shows a toast and returns without calling the
     * callback. The uid and md5 come from that UserModel, not from baseParams. status is always 0,
     * and the remaining fields are copied from videoUpModel.
     */
    public static void saveVideo(Context context, VideoUpModel videoUpModel, ResponseCallback callback) {
        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            CommonUtils.showToast(context, "请先登录！");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("commitcontent", videoUpModel.getCommitcontent());//内容说明
            json.put("playurl", videoUpModel.getPlayurl());//视频保存url
            json.put("coverimg", videoUpModel.getCoverimg());//封面url
            json.put("status", 0);//投放状态
            json.put("uid", user.uid);//用户uid
            json.put("tagname", videoUpModel.getTagname());//标签名字
            json.put("md5", user.md5);
            json.put("width", videoUpModel.getWidth());
            json.put("height", videoUpModel.getHeight());
            json.put("recodertimespan", videoUpModel.getRecodertimespan());//视频时长
            Log.i(LOG_TAG, "SaveVideo-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/SaveVideo", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 发布上传视频
     * commitcontent
     * playurl
     * coverimg
     * status
     * uid
     * tagname
     * md5
     */

    public static void saveVideoV2(Context context, VideoUpModel videoUpModel, ResponseCallback callback) {
        // Same fields as saveVideo plus package, version code and numeric channel, posted to
        // SaveVideoV2. A non-numeric channel goes to callback.onError, while a missing user still
        // only shows the toast.
        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            CommonUtils.showToast(context, "请先登录！");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("commitcontent", videoUpModel.getCommitcontent());//内容说明
            json.put("playurl", videoUpModel.getPlayurl());//视频保存url
            json.put("coverimg", videoUpModel.getCoverimg());//封面url
            json.put("status", 0);//投放状态
            json.put("uid", user.uid);//用户uid
            json.put("tagname", videoUpModel.getTagname());//标签名字
            json.put("md5", user.md5);
            json.put("width", videoUpModel.getWidth());
            json.put("height", videoUpModel.getHeight());
            json.put("recodertimespan", videoUpModel.getRecodertimespan());//视频时长
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号

            Log.i(LOG_TAG, "SaveVideoV2-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/SaveVideoV2", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 获取标签列表
     */
    public static void getTagList(ResponseCallback callback) {
        // Catches only IOException, the checked exception that postAsync declares. A runtime
        // exception thrown inside postAsync propagates to the caller instead of reaching the
        // callback.
        try {
            String url = "http://fw.example/api/ScreenCAP/GetTagList";
            HttpHelper.postAsync(url, "", callback);
        } catch (IOException e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * Same pattern as getTagList, on a different host with an empty body.
     */
    public static void listTags(ResponseCallback callback) {
        try {
            String url = "http://v.example/api/Tags/ListTags";
            HttpHelper.postAsync(url, "", callback);
        } catch (IOException e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }


    /**
     * 获取视频流
     */
    public static void getVideoList(Context context, int page, String tagname, ResponseCallback callback) {
        // Chooses the endpoint from the tag before building the body. The page index and tag are
        // sent alongside package, version name and code, numeric channel, and the uid from
        // UserPrefs.
        try {
            String url = "http://fw.example/api/ScreenCAP/GetVds";
            // Example: tagname 推荐 turns the URL into .../GetVdsHottest and sends an empty tag.
            // This is the same endpoint and empty tag that getVdsHottest uses.
            if ("推荐".equals(tagname)) {
                url = url + "Hottest";
                tagname = "";
            }
            // Runs after the first check has already cleared the tag for 推荐, so only 最新 reaches
            // this branch. It keeps the GetVds endpoint and sends an empty tag. Any other tag is
            // sent unchanged.
            if ("最新".equals(tagname)) {
                tagname = "";
            }
            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("pageindex", page);//页码
            json.put("tagename", tagname);//标签名
            json.put("userUnionId", UserPrefs.getUid(context) );//userUnionId

            Log.i(LOG_TAG, "getVideoList-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 删除上传的视频
     */
    public static void deleteVideo(Context context, String id, ResponseCallback callback) {
        // Without a stored user, it passes the login prompt text to callback.onError and returns.
        // Otherwise the user's uid and md5 go with the video id.
        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            callback.onError("请先登录！");
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("uid", user.uid);//用户uid
            json.put("md5", user.md5);
            json.put("id", id);//视频id
            Log.i(LOG_TAG, "deleteVideo-params->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/DlVideo", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 获取用户上传的视频列表
     */
    public static void getMyVideoList(Context context, ResponseCallback callback) {

        // Same login rule as deleteVideo. It sends the user's uid and md5 with package, version
        // name and code, and numeric channel, and has no paging field.
        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            callback.onError("请先登录！");
            return;
        }
        try {
            String url = "http://fw.example/api/ScreenCAP/GetWoVds";
            JSONObject json = new JSONObject();
            json.put("uid", user.uid);//用户唯一id
            json.put("md5", user.md5);//用户token
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号

            Log.e(LOG_TAG, "getMyVideoList-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }


    /**
     * Same as getMyVideoList plus CurrentPageIndex, posted to GetWoVdsV3.
     */
    public static void getMyVideoListV3(Context context, int page, ResponseCallback callback) {

        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            callback.onError("请先登录！");
            return;
        }
        try {
            String url = "http://fw.example/api/ScreenCAP/GetWoVdsV3";
            JSONObject json = new JSONObject();
            json.put("uid", user.uid);//用户唯一id
            json.put("md5", user.md5);//用户token
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("CurrentPageIndex", page);//页码

            Log.e(LOG_TAG, "getMyVideoListV3-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 获取某用户已上传的视频
     */

    public static void getOtherVideoList(Context context, @NonNull String puid, int pid, ResponseCallback callback) {
        // Works for signed-out viewers: CurrentUserUnionId and md5 fall back to "" when there is
        // no stored user. The uid key carries the viewed user's puid, and ProductId is the
        // caller's pid, not PRODUCT_ID.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/GetOtherUserVideo";
            JSONObject json = new JSONObject();
            json.put("uid", puid);
            json.put("CurrentUserUnionId", user != null ? user.uid : "");
            json.put("md5", user != null ? user.md5 : "");
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode",DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("ProductId", pid);


            Log.i(LOG_TAG, "getOtherVideoList-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 获取某用户已上传的视频
     */

    public static void getOtherVideoListV2(Context context, int page,  @NonNull String puid, int pid, ResponseCallback callback) {
        // Same body as getOtherVideoList plus CurrentPageIndex, posted to GetOtherUserVideoV2.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/GetOtherUserVideoV2";
            JSONObject json = new JSONObject();
            json.put("uid", puid);
            json.put("CurrentUserUnionId", user != null ? user.uid : "");
            json.put("md5", user != null ? user.md5 : "");
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode",DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("ProductId", pid);
            json.put("CurrentPageIndex", page);


            Log.i(LOG_TAG, "getOtherVideoListV2-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }


    /**
     * Needs a stored user whose uid is not empty; otherwise the login prompt text goes to onError.
     * An empty md5 is sent as "". The page size is fixed at 18 items.
     */
    public static void listStarVideo(Context context, int page, ResponseCallback callback) {
        UserModel user = UserPrefs.getUser(context);
        if (user == null || TextUtils.isEmpty(user.uid)) {
            callback.onError("请先登录！");
            return;
        }

        try {
            String url = "http://fw.example/api/ScreenCAP/ListStarVideo";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", user.uid);
            json.put("Md5", TextUtils.isEmpty(user.md5) ? "" : user.md5);
            json.put("ProductId", PRODUCT_ID);
            json.put("CurrentPageIndex", page);
            json.put("ItemPerPage", 18);

            Log.i(LOG_TAG, "listStarVideo-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    //转发视频
    public static void shareVideo(Context context, String videoKey) {
        // Records a share without reporting back. The callback is empty, so neither success nor
        // failure reaches the caller. UserUnionId is whatever UserPrefs.getUid returns, even when
        // no one is logged in.
        try {
            String url = "http://fw.example/api/ScreenCAP/VideoAddClick";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", UserPrefs.getUid(context));
            json.put("VideoKey", videoKey);

            Log.i(LOG_TAG, "shareVideo-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //点赞视频
    public static void likeVideo(Context context, String videoKey, boolean isLike) {
        // Maps the flag to a number: true sends IsStar 1 and false sends IsStar 0. Like
        // shareVideo, the result is discarded.
        try {
            String url = "http://fw.example/api/ScreenCAP/VideoAddStar";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", UserPrefs.getUid(context));
            json.put("IsStar", isLike ? 1 : 0);
            json.put("VideoKey", videoKey);


            Log.i(LOG_TAG, "likeVideo-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //记录视频播放
    public static void recordVideoPlay(Context context, String videoKey) {
        // Records a play of videoKey with no result reported back. It is used in the same way as
        // shareVideo.
        try {
            String url = "http://fw.example/api/ScreenCAP/VideoAddPlay";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", UserPrefs.getUid(context));
            json.put("VideoKey", videoKey);

            Log.i(LOG_TAG, "VideoAddPlay-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //发表评论或者回复单个评论
    public static void addComment(CommentModel model, ResponseCallback callback) {
        // Takes every identity field from the CommentModel, not from UserPrefs, so the caller must
        // fill in the user id, nickname and avatar. CommitProductId is this app's constant. A
        // failure is only printed.
        try {
            String url = "http://fw.example/api/ScreenCAP/AddCommit";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", model.getUserUnionId());
            json.put("UserNikeName", model.getUserNikeName());
            json.put("UserHeadImg", model.getUserHeadImg());
            json.put("CommitContent", model.getCommitContent());
            json.put("VideoKey", model.getVideoKey());
            json.put("ReplyId", model.getReplyId());
            json.put("CommitProductId", PRODUCT_ID);

            Log.i(LOG_TAG, "AddCommit-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //获取视频评论列表
    public static void getVideoComments(Context context, String videoKey, int currentPage, ResponseCallback callback) {
        // Pages the comment list at 20 items per page, and passes currentPage through without
        // adjusting it. The viewer's uid comes from UserPrefs.
        try {
            String url = "http://fw.example/api/ScreenCAP/VideoCommitList";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", UserPrefs.getUid(context));
            json.put("CurrentPageIndex", currentPage);
            json.put("ItemPerPage", 20);
            json.put("VideoKey", videoKey);

            Log.i(LOG_TAG, "VideoCommitList-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //获取用户基本信息
    public static void fetchUserProfile(Context context, String uid, String md5, int productId, ResponseCallback callback) {
        // An empty or null uid is logged and the method returns before any request is made; the
        // callback is not called.
        if (TextUtils.isEmpty(uid)) {
            Log.e("ApiManage", "uid can't null");
            return;
        }

        UserModel userModel = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/FetchUserProfile";
            JSONObject json = new JSONObject();
            // QueryUnionId is the viewer's own uid, or "" when signed out, while UserUnionId and
            // Md5 describe the profile being fetched. ProductId is that profile's product, and
            // MyProductId is this app's.
            json.put("QueryUnionId", userModel == null ? "" : userModel.uid);
            json.put("UserUnionId", uid);
            json.put("Md5", md5);
            json.put("ProductId", productId); //用户所在产品号
            json.put("MyProductId", PRODUCT_ID); //当前产品id

            Log.i(LOG_TAG, "fetchUserProfile->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    //列出用户粉丝列表
    public static void listUserFans(Context context, String uid, String md5, ResponseCallback callback) {
        // Lists the followers of uid, using the caller-supplied md5. CurrentUserUnionId identifies
        // the viewer. Exceptions go to onError only when the callback is non-null.
        try {
            String url = "http://fw.example/api/ScreenCAP/ListUserFans";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", uid);
            json.put("Md5", md5);
            json.put("ProductId", PRODUCT_ID); //当前产品id
            json.put("CurrentUserUnionId", UserPrefs.getUid(context));

            Log.i(LOG_TAG, "listUserFans->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    //列出用户粉丝列表
    public static void listUserFansV2(Context context, String uid, int productId, ResponseCallback callback) {
        // Unlike listUserFans, Md5 is always "". The listed user's product comes from productId,
        // and the viewer's product is sent as CurrentUserProductId.
        try {
            String url = "http://fw.example/api/ScreenCAP/ListUserFansV2";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", uid);
            json.put("Md5", "");
            json.put("ProductId", productId);// 用户所在产品id
            json.put("CurrentUserProductId", PRODUCT_ID); //当前产品id
            json.put("CurrentUserUnionId", UserPrefs.getUid(context));

            Log.i(LOG_TAG, "listUserFansV2->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    //列出用户关注列表
    public static void listUserFollowHe(Context context, String uid, String md5, ResponseCallback callback) {
        // Same body shape as listUserFans, posted to the follow-list endpoint.
        try {
            String url = "http://fw.example/api/ScreenCAP/ListUserFollowHe";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", uid);
            json.put("Md5", md5);
            json.put("ProductId", PRODUCT_ID); //当前产品id
            json.put("CurrentUserUnionId", UserPrefs.getUid(context));

            Log.i(LOG_TAG, "listUserFollowHe->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    //列出用户关注列表
    public static void listUserFollowHeV2(Context context, String uid, int productId, ResponseCallback callback) {
        // Same body shape as listUserFansV2, with Md5 "", posted to ListUserFollowHeV2.
        try {
            String url = "http://fw.example/api/ScreenCAP/ListUserFollowHeV2";
            JSONObject json = new JSONObject();
            json.put("UserUnionId", uid);
            json.put("Md5", "");
            json.put("ProductId", productId);
            json.put("CurrentUserProductId", PRODUCT_ID); //当前产品id
            json.put("CurrentUserUnionId", UserPrefs.getUid(context));

            Log.i(LOG_TAG, "listUserFollowHeV2->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * Sends a multipart form through a client from HttpHelper.createClient rather than postAsync.
     * Every text field replaces an empty value with "", and ProductId is the app constant as text.
     * Results arrive through the OkHttp callback, and each callback use is guarded against a null
     * callback.
     */
    public static void modifyUserProfile(@NonNull Context context, @NonNull UserModel model, ResponseCallback callback) {
        final OkHttpClient client = HttpHelper.createClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("UserUnionId", TextUtils.isEmpty(model.uid) ? "" : model.uid);//用户UnionId
        builder.addFormDataPart("NickName", TextUtils.isEmpty(model.name) ? "" : model.name);//昵称
        // Converts gender to text by string concatenation; this is the only profile field sent
        // without an empty check.
        builder.addFormDataPart("Sex", model.gender + "");

        builder.addFormDataPart("Birthday", TextUtils.isEmpty(model.birthday) ? "" : model.birthday);//出生日期
        builder.addFormDataPart("UserCommit", TextUtils.isEmpty(model.desc) ? "" : model.desc);//个人描述
        builder.addFormDataPart("Md5", TextUtils.isEmpty(model.md5) ? "" : model.md5);
        builder.addFormDataPart("ProductId", PRODUCT_ID + "");//当前产品id

        // The avatar is attached only when iconurl names a file that exists. Otherwise no HeadUrl
        // part is sent. Example: /sdcard/a.png adds HeadUrl "a.png" and a file part named "a.png"
        // that holds the file's bytes.
        if (!TextUtils.isEmpty(model.iconurl)) {
            File file = new File(model.iconurl);
            if (file.exists()) {
                builder.addFormDataPart("HeadUrl", file.getName());
                builder.addFormDataPart(file.getName(), file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        Request request = new Request.Builder()
                .url("http://fw.example/api/ScreenCAP/ModifyUserProfile")
                .post(builder.build())
                .build();
        // OkHttp runs these callbacks on its own background thread, so a ResponseCallback that
        // touches views has to move that work to the main thread itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null && e != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 2xx replies reach this branch. string() reads the whole body and closes it,
                // and a read failure is passed to onError instead of onSuccess.
                if (response.isSuccessful()) {
                    String responseMsg = null;
                    try {
                        responseMsg = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError(e.getMessage());
                        return;
                    }
                    Log.i("onResponse", responseMsg);
                    if (callback != null)
                        callback.onSuccess(responseMsg);

                } else {
                    // The response is closed before the callback runs. The error text passed on is
                    // the HTTP reason phrase from response.message().
                    response.close();
                    if (callback != null)
                        callback.onError(response.message());
                }
            }
        });
    }

    /**
     * Without a stored user, it opens LoginActivity and returns, and the callback is not called.
     * Otherwise the current user follows uid: ProductId is this app's constant and
     * FollowUserProductId is the target's productId.
     */
    public static void followUser(Context context, String uid, int productId, ResponseCallback callback) {
        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            LoginActivity.launch(context, true);
            return;
        }
        try {
            String url = "http://fw.example/api/ScreenCAP/FollowUser";
            JSONObject json = new JSONObject();
            json.put("MeUserUnionId", user.uid);
            json.put("FollowUserUnionId", uid); //用户UnionId
            json.put("Md5", user.md5);
            json.put("ProductId", PRODUCT_ID);//当前产品id
            json.put("FollowUserProductId", productId);//用户所在产品id

            Log.i(LOG_TAG, "FollowUser->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * Mirrors followUser, with the same login redirect and fields, posted to UnFollowUser.
     */
    public static void unFollowUser(Context context, String uid, int productId, ResponseCallback callback) {
        UserModel user = UserPrefs.getUser(context);
        if (user == null) {
            LoginActivity.launch(context, true);
            return;
        }
        try {
            String url = "http://fw.example/api/ScreenCAP/UnFollowUser";
            JSONObject json = new JSONObject();
            json.put("MeUserUnionId", user.uid);
            json.put("FollowUserUnionId", uid); //用户UnionId
            json.put("Md5", user.md5);
            json.put("ProductId", PRODUCT_ID);//当前产品id
            json.put("FollowUserProductId", productId);//用户所在产品id

            Log.i(LOG_TAG, "UnFollowUser->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }


    /**
     * 获取视频流推荐
     */
    public static void getVdsRecommend(Context context, ResponseCallback callback) {
        // Allowed for signed-out users, with an empty userUnionId. The tag is always empty, and
        // channel parsing errors go to onError when the callback is set.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/GetVdsRecommend";

            JSONObject json = new JSONObject();
            json.put("userUnionId", user == null ? "" : user.uid);
            json.put("packagename", context.getPackageName());//APP包名
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("tagename", "");

            Log.i(LOG_TAG, "GetVdsRecommend->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * 获取第一条视频推荐
     */
    public static void getFirstVideoRecommend(Context context, ResponseCallback callback) {

        // Same body as getVdsRecommend, posted to GetFirstVideoRecommend.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/GetFirstVideoRecommend";

            JSONObject json = new JSONObject();
            json.put("userUnionId", user == null ? "" : user.uid);
            json.put("packagename", context.getPackageName());//APP包名
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("tagename", "");

            Log.i(LOG_TAG, "getFirstVideoRecommend->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * 获取最热的
     */
    public static void getVdsHottest(Context context, int page, ResponseCallback callback) {
        // Same endpoint that getVideoList picks for 推荐, also with an empty tag. The uid comes from
        // UserPrefs.getUid, not from the stored UserModel.
        try {
            String url = "http://fw.example/api/ScreenCAP/GetVdsHottest";

            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("pageindex", page);//页码
            json.put("tagename", "");//标签名
            json.put("userUnionId", UserPrefs.getUid(context) );//userUnionId

            Log.i(LOG_TAG, "GetVdsHottest-params->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            callback.onError(e.getMessage());
        }
    }

    /**
     * 获取视频流
     */
    public static void getVdsLib(Context context, int page, String tagname, int tageorder, ResponseCallback callback) {
        // StartIndex is always 0, so only pageindex moves through the results. tageorder is passed
        // through unchanged, and userUnionId is "" when signed out.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/GetVdsLib";

            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("userUnionId", user == null ? "" : user.uid);//user id
            json.put("tagename", tagname);//标签名
            json.put("pageindex", page);//页码
            json.put("tageorder", tageorder);
            json.put("StartIndex", 0);

            Log.i(LOG_TAG, "getVdsLib->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * 搜索
     */
    public static void searchVideo(Context context, int page, String queryString, ResponseCallback callback) {
        // The query text is forwarded as given. PageIndex is the page key here, unlike the
        // pageindex key in the feed calls. UserUnionId and Md5 are "" when signed out.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/SearchVideo";

            JSONObject json = new JSONObject();
            json.put("UserUnionId", user == null ? "" : user.uid);//user id
            json.put("QueryString", queryString);//搜索词
            json.put("PageIndex", page);
            json.put("ProductId", PRODUCT_ID);
            json.put("Md5", user == null ? "" : user.md5);

            Log.i(LOG_TAG, "searchVideo->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * 获取热门搜索词
     */
    public static void getHotQueryStrings(ResponseCallback callback) {
        // Posts an empty body. Any exception goes to onError when the callback is set.
        try {
            String url = "http://fw.example/api/ScreenCAP/HotestQuerString";
            HttpHelper.postAsync(url, "", callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            if (callback != null)
                callback.onError(e.getMessage());
        }
    }

    // 空字符串或 null 时返回 ""
    private static String nullToEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * 举报或投诉信息
     * UserUnionId	string	被举报用户id
     * UserProductId	int	被举报用户所在产品id
     * VideoKey	string	被举报内容视频key
     * Reason	string	举报原因
     * ReasonDetail	string	内容详细
     * AttatchFiles	附件文件名
     * CurrentUserUnionId	string
     * CurrentUserProductId	string
     */
    public static void reportAbuse(@NonNull Context context, @NonNull ReportBean model, ResponseCallback callback) {
        // Checks login through UserPrefs.isLoggedIn and opens LoginActivity if it fails, without
        // calling the callback. The form always carries all eight text fields; optional ones
        // become "" through nullToEmpty. UserUnionId is added without that conversion, and the
        // form is sent with HttpHelper.postMultipartAsync.
        if (!UserPrefs.isLoggedIn(context)) {
            LoginActivity.launch(context, true);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("UserUnionId", model.getUserUnionId());
        builder.addFormDataPart("UserProductId", model.getUserProductId() + "");
        builder.addFormDataPart("VideoKey", nullToEmpty(model.getVideoKey()));
        builder.addFormDataPart("Reason", nullToEmpty(model.getReason()));
        builder.addFormDataPart("ReasonDetail", nullToEmpty(model.getReasonDetail()));
        builder.addFormDataPart("CurrentUserUnionId", UserPrefs.getUid(context));
        builder.addFormDataPart("CurrentUserProductId", PRODUCT_ID + "");
        //AttatchFiles 附件文件
        if (model.getAttatchFiles() != null) {
            StringBuilder sb = new StringBuilder();
            for (String path : model.getAttatchFiles()) {
                File file = new File(path);
                if (file.exists()) {
                    sb.append(file.getName()).append(",");
                    builder.addFormDataPart(file.getName(), file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file));


                }
            }
            // Trims the trailing comma. Example: a.jpg and b.jpg build "a.jpg,b.jpg,", and
            // setLength(lastIndexOf(",")) leaves "a.jpg,b.jpg". When no listed file exists,
            // AttatchFiles is sent as "".
            if (sb.length() > 0) {
                sb.setLength(sb.lastIndexOf(","));
                builder.addFormDataPart("AttatchFiles", sb.toString());
            } else {
                builder.addFormDataPart("AttatchFiles", "");
            }
        } else {
            builder.addFormDataPart("AttatchFiles", "");
        }
        HttpHelper.postMultipartAsync("http://fw.example/api/ScreenCAP/ReportAbuse", builder.build(), callback);

    }

    /**
     * 获取短信验证码
     */

    public static void sendVerificationCode(String mobile, ResponseCallback callback) {
        // Sends the mobile number with the product id; failures are only printed.
        // getVerificationCode is a separate call that also sends a reason code and goes to a
        // different host.
        try {
            JSONObject json = new JSONObject();
            json.put("Mobile", mobile);
            json.put("ProductId", PRODUCT_ID);
            Log.i(LOG_TAG, "SendVerificationCode->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/SendVerificationCode", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //手机号绑定
    public static void bindingMobileAccount(String unionId, String mobile, String verificationCode, ResponseCallback callback) {
        // The unionId parameter, not UserPrefs, supplies FromUnionId. The code is checked on the
        // server together with the mobile number.
        try {
            JSONObject json = new JSONObject();
            json.put("FromUnionId", unionId);
            json.put("VerificationCode", verificationCode);
            json.put("Mobile", mobile);
            json.put("ProductId", PRODUCT_ID);
            Log.i(LOG_TAG, "BindingMobileAccount->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/BindingMobileWithCode", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }


    /**
     * 获取单个视频
     */
    public static void singleVideo(Context context, String playKey, ResponseCallback callback) {
        // Fetches one video by playKey, with the same device fields as the feed calls. A failure,
        // including a non-numeric channel, is only printed.
        UserModel user = UserPrefs.getUser(context);
        try {
            String url = "http://fw.example/api/ScreenCAP/SingleVideo";

            JSONObject json = new JSONObject();
            json.put("packagename", context.getPackageName());//APP包名
            json.put("vername", DeviceUtils3.getVersionName(context));
            json.put("vercode", DeviceUtils3.getVersionCode(context));//APP版本号
            json.put("chanleid", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));//渠道号
            json.put("userUnionId", user == null ? "" : user.uid);//user id
            json.put("PlayKey", playKey);

            Log.i(LOG_TAG, "SingleVideo->" + json.toString());
            HttpHelper.postAsync(url, json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    /**
     * Posts to a different host from most calls. Md5 is always "", and Body and PriceType come
     * from the BuyInfo. A non-numeric channel or any other failure is only printed.
     */
    public static void continuePerOrder(Context context, BuyInfo buyInfo, ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("ProductId", PRODUCT_ID);
            json.put("PackageName", context.getPackageName());
            json.put("Md5", "");
            json.put("Body", buyInfo.body);
            json.put("ChannelId", Integer.parseInt(DeviceUtils3.getMetaData(context, "UMENG_CHANNEL")));
            json.put("PriceType", buyInfo.priceType);
            json.put("OutVersion", DeviceUtils3.getVersionName(context));
            json.put("Imei", DeviceUtils3.getAndroidIdWithPermission(context));
            json.put("Uniqueid", DeviceUtils3.getDeviceFingerprint(context));
            Log.e(LOG_TAG, "ContinuePerOrder->" + json.toString());
            HttpHelper.postAsync("http://app10046.example/api/ContinuePerOrder", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    /**
     * The body carries only ProductId.
     */
    public static void listHeaderBanner(Context context, ResponseCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("ProductId", PRODUCT_ID);
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/ListHeaderBanner", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //手机号登录
    public static void mobileLogin(Context context, String UserName, String Password, ResponseCallback callback) {
        // Only the URL is logged, so the body holding the password never reaches the log. Imei and
        // Token are sent empty, and the device is identified by its fingerprint as MdUniqueid.
        // ChannalId is the raw meta-data text.
        JSONObject json = new JSONObject();
        try {
            //手机号
            json.put("UserName", UserName);
            json.put("Password", Password);
            json.put("Imei", "");
            json.put("MdUniqueid", DeviceUtils3.getDeviceFingerprint(context));
            json.put("ProductId", PRODUCT_ID);
            json.put("Token", "");
            json.put("ChannalId", DeviceUtils3.getMetaData(context, "UMENG_CHANNEL"));
            json.put("Version", DeviceUtils3.getVersionName(context));
            json.put("language", "zh");
            Log.i(LOG_TAG, "https://wsv2.example/api/CommonAccount/MobileLogin");
            HttpHelper.postAsync("https://wsv2.example/api/CommonAccount/MobileLogin", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //微信注册绑定手机号
    public static void wxBindMobile(Context context, String mobile, String password, String smsCode, ResponseCallback callback) {
        // Binds the mobile number to the current account, identified by the stored md5 as Token
        // and uid as UnionId. As in mobileLogin, only the URL is logged.
        JSONObject json = new JSONObject();
        try {
            //手机号
            json.put("Mobile", mobile);
            json.put("Token",UserPrefs.getMd5(context));
            json.put("UnionId", UserPrefs.getUid(context) );
            json.put("ProductId", PRODUCT_ID);
            json.put("SmsCode", smsCode);
            json.put("Password", password);

            Log.i(LOG_TAG, "https://wsv2.example/api/CommonAccount/WxBindMobile");
            HttpHelper.postAsync("https://wsv2.example/api/CommonAccount/WxBindMobile", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //发送验证码
    public static void getVerificationCode(Context context, String mobile, int sendReason, ResponseCallback callback) {
        // sendReason is passed through as SendReason. Unlike the other account calls, the full
        // body, including the mobile number, is logged.
        JSONObject json = new JSONObject();
        try {
            //手机号
            json.put("Mobile", mobile);
            //token
            json.put("Token", UserPrefs.getMd5(context));
            json.put("ProductId", PRODUCT_ID);

            json.put("SendReason", sendReason);
            json.put("ChannalId", DeviceUtils3.getMetaData(context, "UMENG_CHANNEL"));
            json.put("Version", DeviceUtils3.getVersionName(context));
            json.put("language", "zh");

            Log.i(LOG_TAG, "http://wsv2.example/api/CommonAccount/VerificationCode:" + json.toString());
            HttpHelper.postAsync("http://wsv2.example/api/CommonAccount/VerificationCode", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }

    //修改密码
    public static void updateUserPassword(Context context, String mobile, String password, String smsCode, ResponseCallback callback) {
        // Token is sent empty, so the account is identified only by the phone number and SMS code.
        // Only the URL is logged.
        JSONObject json = new JSONObject();
        try {
            //手机号
            json.put("PhoneNumber", mobile);
            //验证码
            json.put("SmsCode", smsCode);
            json.put("NewPassword", password);
            json.put("ProductId", PRODUCT_ID);
            json.put("Token", "");
            json.put("ChannalId", DeviceUtils3.getMetaData(context, "UMENG_CHANNEL"));
            json.put("Version", DeviceUtils3.getVersionName(context));
            json.put("language", "zh");
            Log.i(LOG_TAG, "https://wsv2.example/api/CommonAccount/UpdateUserPassword");
            HttpHelper.postAsync("https://wsv2.example/api/CommonAccount/UpdateUserPassword", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
        }
    }


    //获取google play 支付项列表
    public static void getGooglePriceItems(Context context, ResponseCallback callback) {
        // Sends the product id with an empty Token, raw channel text and version name. A failure
        // is printed and also logged under the same tag.
        try {
            JSONObject json = new JSONObject();
            json.put("ProductId",PRODUCT_ID) ;
            json.put("Token", "");
            json.put("ChannalId", DeviceUtils3.getMetaData(context, "UMENG_CHANNEL"));
            json.put("Version", DeviceUtils3.getVersionName(context));
            Log.i(LOG_TAG, "vipUsGoole1->" + json.toString());
            HttpHelper.postAsync("http://fw.example/api/ScreenCAP/GoolePriceItems", json.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();//参数错误
            Log.i(LOG_TAG, "vipUsGoole2->" + e.toString());
        }
    }
}
