// Stand-in for the Yandex Mobile Ads SDK: loads app open ads.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;
import com.yandex.mobile.ads.common.FullscreenAdLoader;

public class AppOpenAdLoader extends FullscreenAdLoader<AppOpenAdLoadListener> {

    public AppOpenAdLoader(Context context) {}

    @Override
    protected void onLoaded(AppOpenAdLoadListener listener) {
        listener.onAdLoaded(new AppOpenAd());
    }
}
