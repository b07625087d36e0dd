// Part of the stand-in for the Yandex Mobile Ads SDK: a loaded full-screen ad. Showing reports
// shown, impression and dismissed on the main looper, to the event listener set at that moment.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullscreenAd<E extends FullscreenAdEventListener> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private E adEventListener;

    public E getAdEventListener() {
        return adEventListener;
    }

    public void setAdEventListener(E adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void show(Activity activity) {
        handler.post(() -> {
            E listener = adEventListener;
            if (listener == null) return;
            listener.onAdShown();
            listener.onAdImpression(null);
            onShown(listener);
            listener.onAdDismissed();
        });
    }

    /** What a format reports between impression and dismissal. */
    protected void onShown(E listener) {}
}
