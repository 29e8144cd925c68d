package com.jy.recorder.pay.google;

/**
 * Answer of a store purchase or subscription check.
 */
public interface PurchaseCallback {
    void onSuccess();

    void onFailure();
}
