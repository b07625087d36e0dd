// Stand-in for the Yandex Mobile Ads SDK: loads interstitial ads.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.FullscreenAdLoader;

public class InterstitialAdLoader extends FullscreenAdLoader<InterstitialAdLoadListener> {

    public InterstitialAdLoader(Context context) {}

    @Override
    protected void onLoaded(InterstitialAdLoadListener listener) {
        listener.onAdLoaded(new InterstitialAd());
    }
}
