// Stand-in for the Yandex Mobile Ads SDK: a loaded rewarded ad, watched to its end when shown. Its
// reward is the one the stand-in's ad unit grants: one "reward".
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullscreenAd;

public class RewardedAd extends FullscreenAd<RewardedAdEventListener> {

    @Override
    protected void onShown(RewardedAdEventListener listener) {
        listener.onRewarded(new Reward(1, "reward"));
    }
}
