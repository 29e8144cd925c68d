package com.b.a.util;

/**
 * Keeps the payment in progress and hands it the result the pay SDK reports later.
 */
public class PayStatusManager {
    private static final PayStatusManager INSTANCE = new PayStatusManager();
    private PayResultListener payManager;

    public static PayStatusManager getInstance() {
        return INSTANCE;
    }

    public void setPayManager(PayResultListener payManager) {
        this.payManager = payManager;
    }

    public void notifyResult(String result) {
        if (payManager != null) {
            payManager.onResult(result);
        }
    }
}
