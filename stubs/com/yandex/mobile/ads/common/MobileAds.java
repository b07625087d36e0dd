// Stand-in for the Yandex Mobile Ads SDK (an ad service, not to be had here): its entry point and
// settings. Initialisation always completes; callbacks come on the main looper.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

    private static boolean userConsent;
    private static boolean ageRestrictedUser;

    private MobileAds() {}

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    public static String getLibraryVersion() {
        return "7.0.1";
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    /** The consent last handed in. */
    public static boolean getUserConsent() {
        return userConsent;
    }

    public static void setAgeRestrictedUser(boolean restricted) {
        ageRestrictedUser = restricted;
    }

    /** Whether the user was last said to be age-restricted. */
    public static boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }
}
