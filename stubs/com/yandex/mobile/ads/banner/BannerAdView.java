// Stand-in for the Yandex Mobile Ads SDK: a banner view. Every load fills it with a plain solid ad
// of its size; callbacks come on the main looper, and none after destroy.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                (int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
        setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        setOnClickListener(view -> {
            if (listener != null) listener.onAdClicked();
        });
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdLoaded();
            listener.onImpression(null);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
