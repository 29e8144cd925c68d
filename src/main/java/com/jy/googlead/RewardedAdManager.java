/*
 * Loads one rewarded ad when constructed and shows it on the given activity as soon as loading
 * completes. Progress is reported through the RewardedAdListener that is passed in. The
 * constructors store the listener and call loadAd. The load callback then builds a display
 * callback and calls show. Load failure, opening, reward and display failure each reach the
 * listener, while closing is only logged.
 */
package com.jy.googlead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {

    private Context context;
    /**
     * Assigned in loadAd before loading starts; the callbacks read it from this field.
     */
    private RewardedAd rewardedAd;
    /**
     * Must be non-null, because every callback except close calls it without a check.
     */
    private RewardedAdListener listener = null;

    /**
     * Falls back to the ad unit ID held in AdConfig.
     */
    public RewardedAdManager(Activity activity, RewardedAdListener listener) {
        this(activity, AdConfig.adUnitId, listener);
    }
    public RewardedAdManager(Activity activity, String adUnitId, RewardedAdListener listener) {
        this.context = activity;
        this.listener = listener;
        // The listener is assigned before loading starts, so callbacks never see it unset.
        loadAd(activity, adUnitId);
    }

    // Loads the rewarded ad and shows it as soon as it has loaded.
    @SuppressLint("MissingPermission")
    private void loadAd(final Activity activity, String adUnitId) {
        // The activity serves as the ad's context here and as the host passed to show later.
        rewardedAd = new RewardedAd(activity, adUnitId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.i("RewardedAd>>>", "onRewardedAdLoaded");
                // Ad successfully loaded.
                if (rewardedAd.isLoaded()) {
                    // Display callbacks are created only after a successful load and passed to
                    // show below.
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            Log.i("RewardedAd>>>", "onRewardedAdOpened");
                            // Ad opened.
                            listener.onAdOpened();
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Only logged, since the listener has no close event.
                            Log.i("RewardedAd>>>", "onRewardedAdClosed");
                            // Ad closed.
                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            // The reward type and amount are logged but not passed on, because
                            // onUserEarnedReward takes no arguments.
                            Log.i("RewardedAd>>>", "onUserEarnedReward---" + reward.getType() + ": " + reward.getAmount());
                            // User earned reward.
                            listener.onUserEarnedReward();
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int i) {
                            // The error code is dropped, so the listener learns only that display
                            // failed.
                            Log.i("RewardedAd>>>", "onRewardedAdFailedToShow");
                            // Ad failed to display
                            listener.onAdFailedToShow();
                        }
                    };
                    // Shown at once on load, with no caller action in between.
                    rewardedAd.show(activity, adCallback);
                } else {
                    // When isLoaded is false, nothing is shown and the listener is not told.
                    Log.i("RewardedAd>>>", "The rewarded ad wasn't loaded yet.");
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // The error code is only logged, because onAdLoadFailed takes no arguments.
                Log.i("RewardedAd>>>", "errorCode: " + errorCode);
                // Ad failed to load.
                listener.onAdLoadFailed();
            }
        };
        // A plain request with no extras; results arrive later through adLoadCallback.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }
}
