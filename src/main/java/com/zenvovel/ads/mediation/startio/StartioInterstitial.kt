/*
 * Shows a Start.io StartAppAd as a full-screen interstitial. load starts the SDK, refreshes the
 * settings, takes the ad mode from the extras (AUTOMATIC when none is given) and starts the
 * request with loadListener. show later displays the stored ad with displayListener. Load and
 * display callbacks become mediation listener events, with failures mapped to NO_FILL or
 * RENDER_ERROR.
 */
package com.zenvovel.ads.mediation.startio

import android.app.Activity
import android.content.Context
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.zenvovel.ads.AdError
import com.zenvovel.ads.mediation.InterstitialAdapter
import com.zenvovel.ads.models.Extras

class StartioInterstitial : InterstitialAdapter() {

    private var interstitialAd: StartAppAd? = null

    override fun destroy() {
        interstitialAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        if (interstitialAd != null) return

        StartioAdapter.initialize(context, extras)
        StartioUtils.update(context)

        // When the extras give no ad mode, getAdMode returns null here and the SDK chooses the
        // format.
        val adMode = StartioUtils.getAdMode(extras) ?: StartAppAd.AdMode.AUTOMATIC
        val prefs = StartioUtils.getAdPreferences(context, extras)

        logger.d("Loading interstitial with tag ${prefs.adTag} (adMode = ${adMode.name})")

        val ad = StartAppAd(context)
        ad.loadAd(adMode, prefs, loadListener)
        // The ad is stored once loading has started, so show can find it and a second load returns
        // early.
        interstitialAd = ad
    }

    override fun show(activity: Activity) {
        val ad = interstitialAd ?: return
        // If load never ran or the ad is not ready, show returns with no callback, so the caller
        // receives no failure event.
        if (!ad.isReady) return

        logger.d("Showing interstitial ad")
        ad.showAd(displayListener)
    }

    private val loadListener = object : AdEventListener {

        override fun onReceiveAd(ad: Ad) {
            logger.d("Interstitial loaded")
            listener?.onAdLoaded()
        }

        override fun onFailedToReceiveAd(ad: Ad?) {
            logger.d("Interstitial failed to load")
            listener?.onAdFailedToLoad(AdError.NO_FILL)
        }

    }

    private val displayListener = object : AdDisplayListener {

        override fun adDisplayed(ad: Ad?) {
            logger.d("Interstitial shown")
            // A single display callback produces both onAdShown and onAdImpression, in that order.
            listener?.apply {
                onAdShown()
                onAdImpression()
            }
        }

        override fun adHidden(ad: Ad?) {
            logger.d("Interstitial dismissed")
            listener?.onAdDismissed()
        }

        override fun adClicked(ad: Ad?) {
            logger.d("Interstitial clicked")
            listener?.onAdClicked()
        }

        override fun adNotDisplayed(ad: Ad?) {
            logger.d("Interstitial failed to show")
            // A display that fails after loading is reported as RENDER_ERROR, not NO_FILL.
            listener?.onAdFailedToShow(AdError.RENDER_ERROR)
        }

    }

}
