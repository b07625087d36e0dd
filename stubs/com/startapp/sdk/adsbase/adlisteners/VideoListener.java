// Stand-in for the Start.io SDK: reports a rewarded video watched to its end.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
