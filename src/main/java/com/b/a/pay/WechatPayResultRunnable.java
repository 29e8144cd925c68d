/*
 * Passes the WeChat order reply to the callback unchanged. An empty reply then fails JSON parsing
 * there and is reported as "10000".
 */
package com.b.a.pay;

final class WechatPayResultRunnable implements Runnable {
    private WechatOrderThread thread;
    private String payString;

    WechatPayResultRunnable(WechatOrderThread thread, String payString) {
        this.thread = thread;
        this.payString = payString;
    }

    @Override
    public final void run() {
        thread.callback.onSuccess(payString);
    }
}
