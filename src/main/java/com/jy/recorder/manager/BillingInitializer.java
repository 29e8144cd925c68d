/*
 * Starts two independent requests at once. One fetches the user's VIP billing record, updates
 * preferences, caches it and notifies listeners. The other fetches price items and caches them as
 * a UsDataModel. Only the VIP request reports back through BillingCallback, so onSuccess may fire
 * before the prices are cached.
 */
package com.jy.recorder.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.jy.recorder.bean.BillingModel;
import com.jy.recorder.bean.UsDataModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.JsonUtils;

import java.util.ArrayList;

/**
 * @desc 进行计费相关初始化的操作
 */

public class BillingInitializer {

    private static final String TAG = "";

    /**
     * The activity is passed to the requests and to the session clear, while preference and cache
     * writes use the application context.
     */
    public static void initBilling(final Activity activity, final BillingCallback callback) {
        final Context appContext = activity.getApplicationContext();
        ApiManage.getVipData(activity, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("App-initBilling", "onSuccess-->" + data.toString());
                BillingModel billing = new Gson().fromJson(data.toString(), BillingModel.class);

                // A flag of 99 clears the stored session and shows the re-login toast, but
                // processing continues, so the record is still cached and the callback still
                // reports success.
                if (billing.getIsothlogo() == 99) {
                    UserPrefs.clearSession(activity);
                    CommonUtils.showToastOnUiThread("您账号在其他手机登录，请重新登录！");
                }

                // For a non-VIP record the ad preference is set to false and quality to 1, and
                // event 118 is posted, all before caching.
                if (!billing.isVip()) {
                    AppPrefs.setAd(appContext, false);
                    AppPrefs.setQuality(appContext, 1);
                    EventBus.getInstance().post(118);
                }

                BillingCache.saveBilling(appContext, billing);

                // Event 193 is posted only after the cache write, so listeners reading
                // BillingCache see the new record.
                EventBus.getInstance().post(193);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.i("App-initBilling", "onFail-->" + errorMsg);
                if (callback != null) {
                    callback.onFail(errorMsg);
                }
            }
        });

        ApiManage.getGooglePriceItems(activity, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {


                // The reply is parsed as a list of price beans and wrapped in a new UsDataModel
                // before caching.
                ArrayList<UsDataModel.PricesUSBean> pricesUSBeans = JsonUtils.parseList(data.toString(), UsDataModel.PricesUSBean.class);
                UsDataModel model = new UsDataModel();
                model.setPrices(pricesUSBeans);
                BillingCache.saveUsData(appContext, model);
                Log.i("vipUsGoole3" + ">>>", "onSuccess-->" + data.toString());


            }

            @Override
            public void onError(String errorMsg) {
                Log.i("vipUsGoole4" + ">>>", "onFail-->" + errorMsg);
            }
        });
    }

    public interface BillingCallback {

        /**
         * VIP信息获取成功时回调
         */
        void onSuccess();

        /**
         * VIP信息获取失败时会回调
         *
         * @param errorMsg 错误提示
         */
        void onFail(String errorMsg);
    }
}
