// Stands in for the Google Play store's billing service, which cannot be reached here: every
// purchase and subscription query answers unpaid unless a test has called setPaid(true).
package com.android.billingclient;

public class PlayStore {
    private static boolean paid;

    /** Test hook: whether purchases and subscription queries answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean purchase(String sku, boolean subscription) {
        return paid;
    }

    public static boolean hasActiveSubscription() {
        return paid;
    }
}
