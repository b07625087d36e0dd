// Stand-in for the Start.io SDK (an ad service, not to be had here): its entry point.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    static String appId;
    static boolean testAdsEnabled;
    static Boolean userConsent;

    private StartAppSDK() {}

    public static String getVersion() {
        return "4.11.5";
    }

    public static void enableMediationMode(Context context, String mediationName, String adapterVersion) {}

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        // The consent type and timestamp are dropped in this stub, so tests can check only the
        // flag.
        userConsent = enabled;
    }

    /** What the app consented to, as last handed in; null before any consent. */
    public static Boolean getUserConsent() {
        return userConsent;
    }
}
