// Stand-in for the Tappx SDK: a rewarded video, watched to its end when shown.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxRewardedVideo extends TappxFullscreenAd<TappxRewardedVideoListener> {

    public TappxRewardedVideo(Context context, String appKey) {}

    @Override
    void onLoaded() {
        listener.onRewardedVideoLoaded(this);
    }

    @Override
    void onShown() {
        listener.onRewardedVideoStart(this);
        listener.onRewardedVideoCompleted(this);
        listener.onRewardedVideoClosed(this);
    }
}
