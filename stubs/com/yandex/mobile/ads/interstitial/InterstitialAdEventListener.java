// Stand-in for the Yandex Mobile Ads SDK: reports what a shown interstitial ad does.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullscreenAdEventListener;

public interface InterstitialAdEventListener extends FullscreenAdEventListener {
}
