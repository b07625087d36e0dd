// Stand-in for the Tappx SDK: a banner view. Every load fills it with a plain solid ad of its
// size; callbacks come on the main looper.
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {

    public enum AdSize {
        SMART_BANNER(ViewGroup.LayoutParams.MATCH_PARENT, 50),
        BANNER_320x50(320, 50),
        BANNER_728x90(728, 90),
        BANNER_300x250(300, 250);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize = AdSize.SMART_BANNER;
    /**
     * Kept only: nothing reloads here, unlike Tappx, whose banners refresh while this is on.
     */
    private boolean autoRefresh = true;
    private TappxBannerListener listener;

    public TappxBanner(Context context, String appKey) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Every load fills here and onBannerLoadFailed never comes, unlike Tappx, whose loads can
     * fail.
     */
    public void loadAd() {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? adSize.width : (int) (adSize.width * density);
        setLayoutParams(new ViewGroup.LayoutParams(width, (int) (adSize.height * density)));
        setBackgroundColor(Color.rgb(0xFF, 0x98, 0x00));
        setOnClickListener(view -> {
            if (listener != null) listener.onBannerClicked(this);
        });
        handler.post(() -> {
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
