// Stand-in for the Tappx SDK (an ad service, not to be had here): its entry point and settings.
package com.tappx.sdk.android;

import android.content.Context;

public final class Tappx {

    private static final TappxPrivacyManager privacyManager = new TappxPrivacyManager();
    private static boolean collectLocationEnabled = true;
    private static boolean coppaCompliance;

    private Tappx() {}

    public static String getVersion() {
        return "4.1.1";
    }

    public static void setCollectLocationEnabled(Context context, boolean enabled) {
        collectLocationEnabled = enabled;
    }

    /** Whether the SDK may collect the device's location, as last handed in. */
    public static boolean isCollectLocationEnabled() {
        return collectLocationEnabled;
    }

    public static void setCoppaCompliance(Context context, boolean enabled) {
        coppaCompliance = enabled;
    }

    /** Whether requests are made as child-directed, as last handed in. */
    public static boolean isCoppaCompliance() {
        return coppaCompliance;
    }

    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return privacyManager;
    }
}
