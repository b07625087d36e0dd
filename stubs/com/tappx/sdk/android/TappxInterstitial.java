// Stand-in for the Tappx SDK: an interstitial.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial extends TappxFullscreenAd<TappxInterstitialListener> {

    public TappxInterstitial(Context context, String appKey) {}

    @Override
    void onLoaded() {
        listener.onInterstitialLoaded(this);
    }

    /**
     * Dismissed at once here, unlike Tappx, whose interstitial stays until the user closes it.
     */
    @Override
    void onShown() {
        listener.onInterstitialShown(this);
        listener.onInterstitialDismissed(this);
    }
}
