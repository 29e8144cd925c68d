/*
 * Singleton relay for asynchronous payment results. dispatchResult passes the result string on to
 * PayStatusManager.notifyResult.
 */
package com.b.a.util;

/**
 * 通过此类发送异步支付结果
 */

public class PayResultDispatcher {

    private static PayResultDispatcher instance;

    private PayResultDispatcher() {
    }

    /**
     * Creates the instance lazily on the first call, without a lock.
     */
    public static PayResultDispatcher getInstance() {
        if (instance == null) {
            instance = new PayResultDispatcher();
        }
        return instance;
    }

    public void dispatchResult(String str) {

        PayStatusManager.getInstance().notifyResult(str);

    }

}
