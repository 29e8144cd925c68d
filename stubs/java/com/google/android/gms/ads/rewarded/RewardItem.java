// Stands in for Google Mobile Ads' RewardItem (the reward an ad grants; the stand-in grants none).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
