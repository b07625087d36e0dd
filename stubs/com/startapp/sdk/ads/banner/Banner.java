// Stand-in for the Start.io SDK: a banner view. Every load fills it with a plain solid ad of the
// requested size in dp; callbacks come on the main looper.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.startapp.sdk.adsbase.model.AdPreferences;

public class Banner extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BannerListener listener;

    public Banner(Context context, AdPreferences preferences, BannerListener listener) {
        // The preferences are dropped here, so a banner test can check size and callbacks but not
        // what the request carried.
        super(context);
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        setOnClickListener(view -> listener.onClick(this));
        handler.post(() -> {
            listener.onReceiveAd(this);
            listener.onImpression(this);
        });
    }
}
