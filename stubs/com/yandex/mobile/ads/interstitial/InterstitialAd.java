// Stand-in for the Yandex Mobile Ads SDK: a loaded interstitial ad.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullscreenAd;

public class InterstitialAd extends FullscreenAd<InterstitialAdEventListener> {
}
