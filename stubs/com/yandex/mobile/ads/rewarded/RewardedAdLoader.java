// Stand-in for the Yandex Mobile Ads SDK: loads rewarded ads.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import com.yandex.mobile.ads.common.FullscreenAdLoader;

public class RewardedAdLoader extends FullscreenAdLoader<RewardedAdLoadListener> {

    public RewardedAdLoader(Context context) {}

    @Override
    protected void onLoaded(RewardedAdLoadListener listener) {
        listener.onAdLoaded(new RewardedAd());
    }
}
