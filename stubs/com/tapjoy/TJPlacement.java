// Stand-in for the Tapjoy SDK: one placement's content. Every request fills; callbacks come on the
// main looper.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public class TJPlacement {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private HashMap<String, String> auctionData;
    private boolean contentReady;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void setAuctionData(HashMap<String, String> auctionData) {
        this.auctionData = auctionData;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Every request fills here and onRequestFailure never comes, unlike Tapjoy, whose requests can
     * fail.
     */
    public void requestContent() {
        handler.post(() -> {
            listener.onRequestSuccess(this);
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) return;
        contentReady = false;
        handler.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
