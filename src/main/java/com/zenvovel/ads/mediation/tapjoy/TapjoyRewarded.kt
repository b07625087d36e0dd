/*
 * Adapts a Tapjoy placement to the rewarded-ad adapter contract. load fetches a named placement,
 * attaches both listeners and requests content; show displays it once the SDK reports the content
 * as ready. Each Tapjoy callback is logged and forwarded to the adapter's listener by posting it
 * to the main thread. The one placement field is shared state: load does nothing while it is set,
 * and destroy clears it so a later load can request again.
 */
package com.zenvovel.ads.mediation.tapjoy

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJPlacementVideoListener
import com.tapjoy.Tapjoy
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.RewardedAdapter
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.rewarded.models.Reward

class TapjoyRewarded : RewardedAdapter() {

    private var placement: TJPlacement? = null

    /**
     * Tapjoy callbacks may arrive on any thread, so each one is re-posted through this main-looper
     * handler before it reaches the listener.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val placementListener = object : TJPlacementListener {
        override fun onClick(placement: TJPlacement) {
            logger.d("Rewarded clicked")
            handler.post { listener?.onAdClicked() }
        }

        override fun onContentDismiss(placement: TJPlacement) {
            logger.d("Rewarded dismissed")
            handler.post { listener?.onAdDismissed() }
        }

        override fun onContentReady(placement: TJPlacement) {
            logger.d("Rewarded loaded (thread = ${Thread.currentThread().name}")
            handler.post { listener?.onAdLoaded() }
        }

        override fun onContentShow(placement: TJPlacement) {
            logger.d("Rewarded shown")
            handler.post { listener?.onAdShown() }
        }

        override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {}

        // Every load failure is reported as NO_FILL, and the SDK error code only appears in the
        // log.
        override fun onRequestFailure(placement: TJPlacement, error: TJError?) {
            logger.d("Rewarded failed to load: ${error?.code}")
            handler.post { listener?.onAdFailedToLoad(AdError.NO_FILL) }
        }

        override fun onRequestSuccess(placement: TJPlacement) {}

        override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, id: String, quantity: Int) {}
    }

    private val videoListener = object : TJPlacementVideoListener {
        override fun onVideoComplete(placement: TJPlacement) {
            // The reward only marks completion and carries no amount from the SDK.
            val reward = Reward(isCompleted = true)
            logger.d("Rewarded completed")
            handler.post { listener?.onAdCompleted(reward) }
        }

        override fun onVideoError(placement: TJPlacement, message: String?) {
            logger.d("Rewarded video failed to show: $message")
            handler.post { listener?.onAdFailedToShow(AdError.RENDER_ERROR) }
        }

        override fun onVideoStart(placement: TJPlacement) {
            logger.d("Rewarded video started")
            // The impression is counted when the video starts, not in onContentShow.
            handler.post { listener?.onAdImpression() }
        }
    }

    override fun destroy() {
        placement = null
    }

    override suspend fun load(
        context: Context,
        extras: Extras
    ) {
        // A second load is ignored while a placement exists, so destroy must run before the ad can
        // be reloaded.
        if (placement != null) return
        // A missing or empty placementName throws INVALID_PARAMS before any SDK setup is done.
        val placementName = extras.getString("placementName")?.takeIf { it.isNotEmpty() }
        ?: throw AdException(AdError.INVALID_PARAMS)

        // Initialization and the consent update run before getPlacement, so the privacy status is
        // set before content is requested.
        TapjoyAdapter.initialize(context, extras)
        TapjoyUtils.update(context)

        logger.d("Loading rewarded ad with placement $placementName")

        val auctionData = TapjoyUtils.getAuctionData(extras)
        // load returns once the request is sent, and success arrives later through onContentReady.
        placement = Tapjoy.getPlacement(placementName, placementListener).apply {
            if (auctionData != null)
                setAuctionData(auctionData)
            setVideoListener(this@TapjoyRewarded.videoListener)
            requestContent()
        }
    }

    override fun show(activity: Activity) {
        // If nothing is loaded or the content is not ready, show returns without notifying the
        // listener.
        val placement = placement ?: return
        if (!placement.isContentReady) return

        logger.d("Showing rewarded ad")
        placement.showContent()
    }

}
