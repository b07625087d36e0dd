/*
 * Loads and shows a Tapjoy interstitial placement for the mediation layer. load checks the
 * placement name, has TapjoyAdapter connect the SDK, then requests content. Results arrive
 * asynchronously on placementListener, which reposts each event to the main thread for the
 * adapter's listener. show does nothing until the placement reports its content ready, and destroy
 * drops the placement.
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
import com.tapjoy.Tapjoy
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.InterstitialAdapter
import com.zenvovel.ads.models.Extras

internal class TapjoyInterstitial : InterstitialAdapter() {

    /**
     * Lazy, so the handler is built only when a Tapjoy callback first posts.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Non-null from the first load until destroy, and it also acts as the guard that turns
     * repeated load calls into no-ops.
     */
    private var placement: TJPlacement? = null

    /* LIFECYCLE */

    override fun destroy() {
        placement = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        // A second load returns without a new request while a placement exists, so destroy must
        // come first before loading again.
        if (placement != null) return
        // A null name and an empty name both fail with INVALID_PARAMS before the SDK is touched.
        val placementName = extras.getString("placementName")
            ?.takeIf { it.isNotEmpty() }
            ?: throw AdException(AdError.INVALID_PARAMS)

        // Suspends until the SDK is connected. A failed connect throws here, and no placement is
        // created.
        TapjoyAdapter.initialize(context, extras)
        TapjoyUtils.update(context)

        logger.d("Loading interstitial with placement $placementName")
        val auctionData = TapjoyUtils.getAuctionData(extras)
        placement = Tapjoy.getPlacement(
            placementName,
            placementListener
        ).apply {
            // Auction data is optional and is applied only when TapjoyUtils finds some in the
            // extras.
            auctionData?.let(::setAuctionData)
            requestContent()
        }
    }

    /* ACTIONS */

    override fun show(activity: Activity) {
        // Returns silently when nothing is loaded or the content isn't ready yet, and no failure
        // event is sent.
        if (placement?.isContentReady() != true) return
        logger.d("Showing interstitial ad")
        placement?.showContent()
    }

    /* LISTENERS */

    private val placementListener = object : TJPlacementListener {
        override fun onClick(placement: TJPlacement?) {
            logger.d("Interstitial clicked")
            // Posted to the main looper, so the listener is always called on the main thread,
            // whatever thread Tapjoy uses.
            handler.post { listener?.onAdClicked() }
        }

        override fun onContentDismiss(placement: TJPlacement?) {
            logger.d("Interstitial dismissed")
            handler.post { listener?.onAdDismissed() }
        }

        override fun onContentReady(placement: TJPlacement?) {
            logger.d("Interstitial loaded")
            handler.post { listener?.onAdLoaded() }
        }

        override fun onContentShow(placement: TJPlacement?) {
            logger.d("Interstitial shown")
            // A single show is reported as both shown and impression, in that order.
            handler.post {
                listener?.onAdShown()
                listener?.onAdImpression()
            }
        }

        override fun onPurchaseRequest(
            placement: TJPlacement?,
            request: TJActionRequest?,
            itemId: String?
        ) {}

        override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
            logger.d("Interstitial failed to load: ${error?.code}")
            // Every request error is reported as NO_FILL, and the Tapjoy error code is only
            // logged.
            handler.post { listener?.onAdFailedToLoad(AdError.NO_FILL) }
        }

        // A successful request alone isn't reported; the loaded event waits for onContentReady.
        override fun onRequestSuccess(placement: TJPlacement?) {}

        override fun onRewardRequest(
            placement: TJPlacement?,
            request: TJActionRequest?,
            itemId: String?,
            quantity: Int
        ) {}
    }

}
