/*
 * Loads one Start.io banner per instance. load starts the SDK, refreshes the shared settings
 * through StartioUtils, picks a size and creates a Banner whose callbacks are passed on to the
 * mediation listener. The loaded view reaches the caller only through onAdLoaded, and bannerAd
 * blocks a second load until destroy clears it.
 */
package com.zenvovel.ads.mediation.startio

import android.content.Context
import android.view.View
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.banner.BannerListener
import com.zenvovel.ads.AdError
import com.zenvovel.ads.extensions.pixelsToIntDips
import com.zenvovel.ads.mediation.BannerAdapter
import com.zenvovel.ads.models.Extras

class StartioBanner : BannerAdapter() {

    private var bannerAd: Banner? = null

    override fun destroy() {
        bannerAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        // A repeat call while a banner is held does nothing, so destroy must run before this
        // adapter can load again.
        if (bannerAd != null) return

        StartioAdapter.initialize(context, extras)
        StartioUtils.update(context)

        val (width, height) = resolveAdSize(context)
        val prefs = StartioUtils.getAdPreferences(context, extras)

        logger.d("Loading banner with tag ${prefs.adTag} (size $width x $height)")

        val banner = Banner(context, prefs, bannerListener)
        banner.loadAd(width, height)
        // The banner is stored once loadAd has been called, so later loads return early at the
        // guard.
        bannerAd = banner
    }

    /**
     * Each side is handled on its own: a positive requested value is kept, and a null adSize or a
     * value of 0 or less falls back to that screen dimension passed through pixelsToIntDips.
     */
    private fun resolveAdSize(context: Context): Pair<Int, Int> {
        val metrics = context.resources.displayMetrics

        val height = adSize?.height?.takeIf { it > 0 }
            ?: context.pixelsToIntDips(metrics.heightPixels)

        val width = adSize?.width?.takeIf { it > 0 }
            ?: context.pixelsToIntDips(metrics.widthPixels)

        return width to height
    }

    private val bannerListener = object : BannerListener {

        override fun onReceiveAd(view: View?) {
            // A null view is dropped and the listener is not told.
            val adView = view ?: return
            logger.d("Banner loaded")
            listener?.onAdLoaded(adView)
        }

        override fun onFailedToReceiveAd(view: View?) {
            logger.d("Banner failed to load")
            // The callback carries only a view and no reason, so every failure is reported as
            // NO_FILL.
            listener?.onAdFailedToLoad(AdError.NO_FILL)
        }

        override fun onImpression(view: View?) {
            logger.d("Banner impression")
            listener?.onAdImpression()
        }

        override fun onClick(view: View?) {
            logger.d("Banner clicked")
            listener?.onAdClicked()
        }

    }

}
