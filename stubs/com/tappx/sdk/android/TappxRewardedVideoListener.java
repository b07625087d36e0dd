// Stand-in for the Tappx SDK: reports what a rewarded video does.
package com.tappx.sdk.android;

public interface TappxRewardedVideoListener {
    void onRewardedVideoLoaded(TappxRewardedVideo rewarded);

    void onRewardedVideoLoadFailed(TappxRewardedVideo rewarded, TappxAdError error);

    void onRewardedVideoStart(TappxRewardedVideo rewarded);

    void onRewardedVideoPlaybackFailed(TappxRewardedVideo rewarded);

    void onRewardedVideoClicked(TappxRewardedVideo rewarded);

    void onRewardedVideoClosed(TappxRewardedVideo rewarded);

    void onRewardedVideoCompleted(TappxRewardedVideo rewarded);
}
