/*
 * Posted by WechatOrderThread when its request throws; reports failure code "10000" to the
 * callback.
 */
package com.b.a.pay;

final class WechatPayErrorRunnable implements Runnable {
    private WechatOrderThread thread;

    WechatPayErrorRunnable(WechatOrderThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {

        thread.callback.onFailure("10000");

    }
}
