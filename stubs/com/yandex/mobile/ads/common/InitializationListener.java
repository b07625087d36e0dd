// Stand-in for the Yandex Mobile Ads SDK: reports the end of initialisation.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
