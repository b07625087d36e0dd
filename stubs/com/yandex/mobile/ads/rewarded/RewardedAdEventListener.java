// Stand-in for the Yandex Mobile Ads SDK: reports what a shown rewarded ad does.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullscreenAdEventListener;

public interface RewardedAdEventListener extends FullscreenAdEventListener {
    void onRewarded(Reward reward);
}
