// Stands in for Google Mobile Ads' RewardedAdLoadCallback: told that an ad loaded or failed to load.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public abstract void onRewardedAdLoaded();

    public abstract void onRewardedAdFailedToLoad(int errorCode);
}
