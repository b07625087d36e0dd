// Stand-in for the Tapjoy SDK (an ad service, not to be had here): its entry point. Connecting
// succeeds while the device has a network, and fails without one; callbacks come on the main
// looper.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public final class Tapjoy {

    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static boolean debugEnabled;
    private static Activity activity;

    private Tapjoy() {}

    public static String getVersion() {
        return "13.2.1";
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    /** The activity Tapjoy shows its content over, as last handed in. */
    public static Activity getActivity() {
        return activity;
    }

    /**
     * Key and flags are ignored here; the real SDK fails a connect with an unknown key.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        Handler handler = new Handler(Looper.getMainLooper());
        if (network == null || !network.isConnected()) {
            handler.post(() -> listener.onConnectFailure(-1, "No network"));
        } else {
            handler.post(listener::onConnectSuccess);
        }
        return true;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }
}
