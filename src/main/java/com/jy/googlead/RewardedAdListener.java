/*
 * Events RewardedAdManager reports to its caller while loading and showing an ad.
 */
package com.jy.googlead;

public interface RewardedAdListener {
    void onAdOpened();
    void onUserEarnedReward();
    void onAdFailedToShow();
    void onAdLoadFailed();
}
