/*
 * Loads an inline Yandex banner view and hands it to the mediation listener once loaded. load
 * checks extras, ensures the SDK is initialized, and computes a size from the requested adSize or
 * the screen. It then starts loading on a new BannerAdView kept in bannerAd. adListener maps SDK
 * events onto the shared listener, and destroy releases the view so a later load can start again.
 */
package com.zenvovel.ads.mediation.yandex

import android.content.Context
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.extensions.pixelsToIntDips
import com.zenvovel.ads.mediation.BannerAdapter
import com.zenvovel.ads.models.Extras
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class YandexBanner : BannerAdapter() {

    private var bannerAd: BannerAdView? = null

    private val adListener = object : BannerAdEventListener {
        override fun onAdClicked() {
            logger.d("Banner clicked")
            listener?.onAdClicked()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            val adError = YandexUtils.getAdError(error)
            logger.d("Banner failed to load: ${error.code}")
            listener?.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded() {
            // Nothing is reported if destroy released the view before this callback arrived.
            val bannerAd = bannerAd ?: return
            logger.d("Banner loaded")
            listener?.onAdLoaded(bannerAd)
        }

        override fun onImpression(impressionData: ImpressionData?) {
            logger.d("Banner impression")
            listener?.onAdImpression()
        }

        // Leaving and returning to the app are not forwarded.
        override fun onLeftApplication() {}

        override fun onReturnedToApplication() {}
    }

    override fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        // Only one load runs per instance, because this field is cleared only by destroy.
        if (bannerAd != null) return

        val adMarkup = extras.getString("adMarkup")

        val adUnitId = extras.getString("adUnitId")
        if (adUnitId.isNullOrEmpty()) throw AdException(AdError.INVALID_PARAMS)

        YandexAdapter.initialize(context, extras)
        YandexUtils.update(context)

        val adSize = getAdSize(context)

        logger.d("Loading banner with ad unit ID $adUnitId (size ${adSize.width} x ${adSize.height})")

        // Unlike the app-open request, the unit ID is set on the view, and the request carries
        // only the bidding data.
        val adRequest = AdRequest.Builder()
            .setBiddingData(adMarkup)
            .build()

        bannerAd = BannerAdView(context).apply {
            setAdSize(adSize)
            setAdUnitId(adUnitId)

            setBannerAdEventListener(adListener)
            loadAd(adRequest)
        }
    }

    // Falls back to the screen size for dimensions that are not set to a positive value
    private fun getAdSize(context: Context): BannerAdSize {
        val dm = context.resources.displayMetrics
        // Example: a requested adSize with width 320 and height 0 keeps width 320 and takes its
        // height from the screen height via pixelsToIntDips. A null adSize uses both screen
        // dimensions.
        val height = adSize?.height?.takeIf { it > 0 }
            ?: context.pixelsToIntDips(dm.heightPixels)
        val width = adSize?.width?.takeIf { it > 0 }
            ?: context.pixelsToIntDips(dm.widthPixels)
        return BannerAdSize.inlineSize(context, width, height)
    }

}
