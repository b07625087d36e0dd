/*
 * Loads a Yandex interstitial and relays the SDK's load and display callbacks to the inherited
 * listener. load builds an InterstitialAdLoader wired to loadListener. On success, loadListener
 * attaches adListener to the returned ad and stores it, and show needs that stored ad to do
 * anything. destroy cancels a pending load and detaches adListener from the stored ad.
 */
package com.zenvovel.ads.mediation.yandex

import android.app.Activity
import android.content.Context

import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.InterstitialAdapter
import com.zenvovel.ads.models.Extras
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

/**
 * Adapts a Yandex interstitial to the Zenvovel interstitial adapter, forwarding load and show
 * events to the adapter listener.
 */
internal class YandexInterstitial : InterstitialAdapter() {

    /**
     * Set once load starts a request; while it is non-null, load returns at once, so repeated
     * calls before destroy send no new request.
     */
    private var adLoader: InterstitialAdLoader? = null
    /**
     * Assigned only in loadListener.onAdLoaded; until then show returns without doing anything.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun destroy() {
        adLoader?.cancelLoading()
        // Clearing the loader lets a later load call start a fresh request.
        adLoader = null
        // Detaching adListener stops the stored ad's display events from reaching listener.
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        if (adLoader != null) return
        val adMarkup = extras.getString("adMarkup")
        val adUnitId = extras.getString("adUnitId")
        // A null or empty ad unit ID throws INVALID_PARAMS before the SDK is touched; adMarkup may
        // be null and is passed as bidding data unchecked.
        if (adUnitId.isNullOrEmpty()) {
            throw AdException(com.zenvovel.ads.AdError.INVALID_PARAMS)
        }

        // SDK setup and the consent and age flags are applied before every request, so each
        // request reflects the current settings.
        YandexAdapter.initialize(context, extras)
        YandexUtils.update(context)

        logger.d("Loading interstitial with ad unit ID $adUnitId")
        adLoader = InterstitialAdLoader(context).also {
            // The load listener is set before loadAd, so a load result cannot arrive without a
            // handler.
            it.setAdLoadListener(loadListener)
            val config = AdRequestConfiguration
                .Builder(adUnitId)
                .setBiddingData(adMarkup)
                .build()
            it.loadAd(config)
        }
    }

    override fun show(activity: Activity) {
        val interstitialAd = interstitialAd ?: return
        logger.d("Showing interstitial ad")
        interstitialAd.show(activity)
    }

    private val adListener = object : InterstitialAdEventListener {
        override fun onAdClicked() {
            logger.d("Interstitial clicked")
            listener?.onAdClicked()
        }

        override fun onAdDismissed() {
            logger.d("Interstitial dismissed")
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShow(adError: AdError) {
            logger.d("Interstitial failed to load: ${adError.description}")
            // Every Yandex show error becomes RENDER_ERROR; the SDK description only reaches the
            // log.
            listener?.onAdFailedToShow(com.zenvovel.ads.AdError.RENDER_ERROR)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            logger.d("Interstitial impression")
            listener?.onAdImpression()
        }

        override fun onAdShown() {
            logger.d("Interstitial shown")
            listener?.onAdShown()
        }
    }

    private val loadListener = object : InterstitialAdLoadListener {
        override fun onAdFailedToLoad(error: AdRequestError) {
            val adError = YandexUtils.getAdError(error)
            logger.d("Interstitial failed to load: ${error.code}")
            listener?.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // The event listener is attached and the ad stored before onAdLoaded is reported, so a
            // show called from that callback has its callbacks wired.
            interstitialAd.setAdEventListener(adListener)
            this@YandexInterstitial.interstitialAd = interstitialAd
            logger.d("Interstitial loaded")
            listener?.onAdLoaded()
        }
    }

}
