// Part of the stand-in for the Yandex Mobile Ads SDK: loads full-screen ads. Every load fills, on
// the main looper, unless cancelled first.
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

public abstract class FullscreenAdLoader<L> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private L listener;

    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        handler.post(() -> {
            if (listener != null) onLoaded(listener);
        });
    }

    public void cancelLoading() {
        handler.removeCallbacksAndMessages(null);
    }

    protected abstract void onLoaded(L listener);
}
