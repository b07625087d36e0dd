/*
 * Wraps a Tappx banner view as a BannerAdapter. load checks the app key, refreshes privacy
 * settings, then builds a view sized from the requested height with auto-refresh off;
 * bannerListener relays SDK callbacks to the mediation listener. A second load is ignored until
 * destroy clears the view.
 */
package com.zenvovel.ads.mediation.tappx

import android.content.Context
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBannerListener
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.BannerAdapter
import com.zenvovel.ads.models.Extras
import com.tappx.sdk.android.TappxBanner as TappxAdView

class TappxBanner : BannerAdapter() {

    private var adView: TappxAdView? = null

    /* PRIVATE METHODS */

    private fun getTappxAdSize() = when (adSize?.height ?: -1) {
        in 250..Int.MAX_VALUE -> TappxAdView.AdSize.BANNER_300x250
        in 90..249 -> TappxAdView.AdSize.BANNER_728x90
        in 50..89 -> TappxAdView.AdSize.BANNER_320x50
        else -> TappxAdView.AdSize.SMART_BANNER
    }

    /* LISTENER */

    private val bannerListener = object : TappxBannerListener {

        override fun onBannerClicked(banner: TappxAdView) {
            logger.d("Banner clicked")
            listener?.onAdClicked()
        }

        override fun onBannerCollapsed(banner: TappxAdView) {
        }

        override fun onBannerExpanded(banner: TappxAdView) {
        }

        override fun onBannerLoaded(banner: TappxAdView) {
            logger.d("Banner loaded")

            // The impression is reported in the same step as the load, as the banner has no
            // separate shown callback here.
            listener?.apply {
                onAdLoaded(banner)
                onAdImpression()
            }
        }

        override fun onBannerLoadFailed(banner: TappxAdView, error: TappxAdError?) {
            val adError = TappxUtils.getAdError(error)
            logger.d("Banner failed to load: ${error?.name}")
            listener?.onAdFailedToLoad(adError)
        }

    }

    /* ENTRYPOINTS */

    override fun destroy() {
        adView?.destroy()
        adView = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        if (adView != null) return

        // A null or empty key fails the load with INVALID_PARAMS before any SDK call.
        val appKey = extras.getString("appKey")?.takeIf { it.isNotEmpty() }
            ?: throw AdException(AdError.INVALID_PARAMS)

        TappxUtils.update(context)

        logger.d("Loading banner with app key $appKey")

        adView = TappxAdView(context, appKey).apply {
            setAdSize(getTappxAdSize())
            setEnableAutoRefresh(false)
            setListener(bannerListener)
            loadAd()
        }
    }

}
