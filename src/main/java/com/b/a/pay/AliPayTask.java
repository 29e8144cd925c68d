/*
 * Runs on its own thread. It hands the pay string to an SDK object built from the activity, wraps
 * the returned map in AliPayResult, and posts its result code to the activity's UI thread.
 */
package com.b.a.pay;

import android.util.Log;

import com.paysdk.core.model.AliPayResult;

import java.util.Map;

class AliPayTask implements Runnable {

    final AliPayCallback callback;
    private String payInfo;

    AliPayTask(AliPayCallback callback, String payInfo) {
        this.callback = callback;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {

        com.alipay.sdk.app.c alipay = new com.alipay.sdk.app.c(callback.payManager.activity);
        Map<String, String> result = alipay.a(payInfo, true);
        Log.i("FFF", "msp-->" + result.toString());
        AliPayResult payResult = new AliPayResult(result);
        String resultCode = payResult.getResultCode();
        // The listener is called from the UI thread by AliPayResultRunnable, not from this worker
        // thread.
        callback.activity.runOnUiThread(new AliPayResultRunnable(this , resultCode));

    }

}
