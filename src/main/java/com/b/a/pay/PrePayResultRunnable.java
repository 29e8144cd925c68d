/*
 * Delivers the Alipay order reply. An empty or null reply fails with "10010". Otherwise the first
 * and last characters are stripped before onSuccess, so a quoted reply "abc" becomes abc.
 */
package com.b.a.pay;

import android.text.TextUtils;

final class PrePayResultRunnable implements Runnable {

    private AliOrderThread thread;
    private String payString;

    PrePayResultRunnable(AliOrderThread thread, String payString) {
        this.thread = thread;
        this.payString = payString;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(payString)) {
            thread.callback.onFailure("10010");

        } else {
            thread.callback.onSuccess(payString.substring(1, payString.length() - 1));
        }
    }
}
