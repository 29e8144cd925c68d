/*
 * Requests all ad data through ApiManage and hands the reply's text to AdManager.saveAds; a
 * failure is only logged.
 */
package com.jy.recorder.manager;

import android.content.Context;
import android.util.Log;

import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;

public class AdDataLoader {

    private static final String TAG = "";

    public static void initAdData(final Context context) {
        ApiManage.getAllAdData(context, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "initAdData-->" + data.toString());
                // saveAds returns early on empty text, leaving the stored ads and the parsed map
                // unchanged.
                AdManager.saveAds(context, data.toString());
            }

            @Override
            public void onError(String errorMsg) {
                Log.i(TAG, "initAdData-onFail->" + errorMsg);
            }
        });
    }
}
