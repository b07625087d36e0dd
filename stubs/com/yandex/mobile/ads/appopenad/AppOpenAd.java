// Stand-in for the Yandex Mobile Ads SDK: a loaded app open ad.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.FullscreenAd;

public class AppOpenAd extends FullscreenAd<AppOpenAdEventListener> {
}
