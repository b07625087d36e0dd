// Stand-in for the Start.io SDK: a full-screen ad. Every load fills; callbacks come on the main
// looper.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;
import com.startapp.sdk.adsbase.model.AdPreferences;

public class StartAppAd extends Ad {

    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, OVERLAY }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdMode adMode;
    private VideoListener videoListener;
    private boolean ready;

    public StartAppAd(Context context) {}

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * The preferences argument is ignored here, unlike Start.io, which sends it with the ad
     * request, so the values that getAdPreferences builds change nothing in these tests.
     */
    public boolean loadAd(AdMode adMode, AdPreferences preferences, AdEventListener listener) {
        this.adMode = adMode;
        handler.post(() -> {
            ready = true;
            listener.onReceiveAd(this);
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) return false;
        ready = false;
        handler.post(() -> {
            listener.adDisplayed(this);
            if (adMode == AdMode.REWARDED_VIDEO && videoListener != null) videoListener.onVideoCompleted();
            listener.adHidden(this);
        });
        return true;
    }
}
