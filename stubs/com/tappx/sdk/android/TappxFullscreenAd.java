// Part of the stand-in for the Tappx SDK: what its interstitial and rewarded video share. Every
// load fills; callbacks come on the main looper, and none after destroy.
package com.tappx.sdk.android;

import android.os.Handler;
import android.os.Looper;

public abstract class TappxFullscreenAd<L> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoShowWhenReady = true;
    private boolean ready;
    L listener;

    public void setAutoShowWhenReady(boolean autoShowWhenReady) {
        this.autoShowWhenReady = autoShowWhenReady;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) onLoaded();
            if (autoShowWhenReady) show();
        });
    }

    public void show() {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            if (listener != null) onShown();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    abstract void onLoaded();

    /** Reports the whole showing, from shown to dismissed. */
    abstract void onShown();
}
