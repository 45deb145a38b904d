// Stand-in for Google Mobile Ads (com.google.android.gms.ads): its public API (play-services-ads-api) is not served
// on Maven Central and a real ad needs the live ad network. Own code, written from the app's calls; only what it calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
