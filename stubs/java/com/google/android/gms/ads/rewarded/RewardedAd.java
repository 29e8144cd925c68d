// Stands in for Google Mobile Ads' RewardedAd. No ad is served here: every load fails with
// error code 3 ("no fill") on the main thread, nothing is ever loaded, so no reward is earned.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onRewardedAdFailedToLoad(3));
    }

    public boolean isLoaded() {
        return false;
    }

    // Never loaded, so showing fails with code 1 ("not ready").
    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(1);
    }
}
