package com.jy.recorder.pay.google;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.PlayStore;

/**
 * Store billing: buys a plan (subscription or one-time) and checks for an active subscription.
 */
public class GooglePayManager {

    private static final GooglePayManager INSTANCE = new GooglePayManager();

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String sku, boolean subs, PurchaseCallback callback) {
        answer(PlayStore.purchase(sku, subs), callback);
    }

    /**
     * The store answers pay itself, so no activity result carries a purchase.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void checkSubscription(Activity activity, PurchaseCallback callback) {
        answer(PlayStore.hasActiveSubscription(), callback);
    }

    private static void answer(boolean paid, PurchaseCallback callback) {
        if (paid) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
