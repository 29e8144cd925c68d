/*
 * Runs on the UI thread and maps the SDK result code to a listener call. "9000" means success; any
 * other code, including null (which becomes "null"), goes to onFailure.
 */
package com.b.a.pay;

import android.text.TextUtils;

class AliPayResultRunnable implements Runnable {

    private AliPayTask task;
    private String resultCode;

    AliPayResultRunnable(AliPayTask task, String resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (TextUtils.equals(resultCode, "9000")) {
            task.callback.payManager.listener.onSuccess();

        } else {
            task.callback.payManager.listener.onFailure(resultCode + "");
        }
    }
}
