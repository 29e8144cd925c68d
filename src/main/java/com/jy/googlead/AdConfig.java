/*
 * Default rewarded ad unit ID, used by RewardedAdManager's two-argument constructor.
 */
package com.jy.googlead;

public class AdConfig {
    // 视频激励广告位 ID
    static final String adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
}
