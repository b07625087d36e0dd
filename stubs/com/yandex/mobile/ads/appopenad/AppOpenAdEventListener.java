// Stand-in for the Yandex Mobile Ads SDK: reports what a shown app open ad does.
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.FullscreenAdEventListener;

public interface AppOpenAdEventListener extends FullscreenAdEventListener {
}
