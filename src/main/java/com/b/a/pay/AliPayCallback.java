/*
 * Handles the Alipay order reply. On success it starts AliPayTask on a new thread with the pay
 * string; on failure it forwards the message to the PayManager listener. Both paths dismiss the
 * progress dialog.
 */
package com.b.a.pay;

import android.app.Activity;

import com.b.a.util.PayUtils;

class AliPayCallback implements PayCallback {

    final PayManager payManager;
    final Activity activity;

    AliPayCallback(PayManager payManager, Activity activity) {
        this.payManager = payManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String payInfo) {

        try {

            AliPayTask task = new AliPayTask(this, payInfo);
            Thread thread = new Thread(task);
            thread.start();

        } catch (Exception e) {

            e.printStackTrace();
            PayUtils.logError("FFF", "wxPay-onPayFailed-->" + e.getMessage());
            payManager.listener.onFailure("10000");

        }
        // The dialog closes right after the task thread starts, before the SDK result arrives.
        payManager.progressDialog.dismiss();

    }

    @Override
    public void onFailure(String msg) {

        payManager.listener.onFailure(msg);
        payManager.progressDialog.dismiss();

    }

}
