// Part of the stand-in for the Yandex Mobile Ads SDK: the events that its app open, interstitial
// and rewarded ads share.
package com.yandex.mobile.ads.common;

public interface FullscreenAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onAdImpression(ImpressionData impressionData);
}
