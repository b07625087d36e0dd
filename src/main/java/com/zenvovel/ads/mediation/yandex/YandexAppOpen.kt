/*
 * Loads and shows a Yandex app-open ad for the mediation layer, mapping SDK callbacks onto the
 * shared listener. load checks extras, ensures the SDK is initialized, then starts an asynchronous
 * load. On success, loadListener stores the ad and attaches adListener, after which show can
 * display it. destroy cancels any pending load and detaches callbacks, returning the adapter to
 * its unloaded state.
 */
package com.zenvovel.ads.mediation.yandex

import android.app.Activity
import android.content.Context
import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.AppOpenAdapter
import com.zenvovel.ads.models.Extras
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.zenvovel.ads.AdError as ZenvovelError

class YandexAppOpen : AppOpenAdapter() {

    private var adLoader: AppOpenAdLoader? = null

    private var appOpenAd: AppOpenAd? = null

    /**
     * Forwards show-time events, dropping each one when no listener is set. It is installed on the
     * ad only after the ad has loaded.
     */
    private val adListener = object : AppOpenAdEventListener {
        override fun onAdClicked() {
            logger.d("App open clicked")
            listener?.onAdClicked()
        }

        override fun onAdDismissed() {
            logger.d("App open dismissed")
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShow(adError: AdError) {
            logger.d("App open failed to load: ${adError.description}")
            // Every show failure is reported as RENDER_ERROR. The SDK's description reaches only
            // the log.
            listener?.onAdFailedToShow(ZenvovelError.RENDER_ERROR)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            logger.d("App open impression")
            listener?.onAdImpression()
        }

        override fun onAdShown() {
            logger.d("App open shown")
            listener?.onAdShown()
        }
    }

    private val loadListener = object : AppOpenAdLoadListener {
        override fun onAdFailedToLoad(error: AdRequestError) {
            val adError = YandexUtils.getAdError(error)
            logger.d("App open failed to load: ${error.code}")
            listener?.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(appOpen: AppOpenAd) {
            // The event listener is attached before the ad is stored, so show never runs on an ad
            // without it.
            appOpen.adEventListener = adListener
            appOpenAd = appOpen
            logger.d("App open loaded")
            listener?.onAdLoaded()
        }
    }

    override fun destroy() {
        // Cancelling stops a pending load, and nulling adLoader lets this instance load again.
        adLoader?.cancelLoading()
        adLoader = null

        appOpenAd?.adEventListener = null
        appOpenAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        // A non-null loader means a load has already started, so repeat calls are ignored until
        // destroy.
        if (adLoader != null) return

        val adMarkup = extras.getString("adMarkup")

        val adUnitId = extras.getString("adUnitId")
        if (adUnitId.isNullOrEmpty()) throw AdException(ZenvovelError.INVALID_PARAMS)

        // The SDK must be initialized before the loader is created. After the first load, this
        // call returns immediately.
        YandexAdapter.initialize(context, extras)
        YandexUtils.update(context)

        logger.d("Loading app open with ad unit ID $adUnitId")

        val adRequest = AdRequestConfiguration.Builder(adUnitId)
            .setBiddingData(adMarkup)
            .build()

        // load returns once the request is issued. The outcome arrives later through loadListener.
        adLoader = AppOpenAdLoader(context).apply {
            setAdLoadListener(loadListener)
            loadAd(adRequest)
        }
    }

    override fun show(activity: Activity) {
        // Does nothing until onAdLoaded has stored an ad, and again after destroy.
        val appOpenAd = appOpenAd ?: return

        logger.d("Showing app open ad")
        appOpenAd.show(activity)
    }

}
