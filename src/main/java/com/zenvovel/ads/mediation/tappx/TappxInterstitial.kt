/*
 * Adapts a Tappx interstitial to InterstitialAdapter. load checks the app key, refreshes consent
 * and COPPA settings, creates the ad with auto-show disabled and starts loading; callbacks arrive
 * on interstitialListener and are forwarded to the mediation listener. show displays the held ad,
 * so load must come first, and destroy releases it so a new load can run.
 */
package com.zenvovel.ads.mediation.tappx

import android.app.Activity
import android.content.Context
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitialListener
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.InterstitialAdapter
import com.zenvovel.ads.models.Extras
import com.tappx.sdk.android.TappxInterstitial as TappxInterstitialAd

class TappxInterstitial : InterstitialAdapter() {

    private var interstitial: TappxInterstitialAd? = null

    /* LISTENER */

    private val interstitialListener = object : TappxInterstitialListener {

        override fun onInterstitialClicked(interstitial: TappxInterstitialAd?) {
            logger.d("Interstitial clicked")
            listener?.onAdClicked()
        }

        override fun onInterstitialDismissed(interstitial: TappxInterstitialAd?) {
            logger.d("Interstitial dismissed")
            listener?.onAdDismissed()
        }

        // Load success only reports readiness; the impression is counted later, in
        // onInterstitialShown.
        override fun onInterstitialLoaded(interstitial: TappxInterstitialAd?) {
            logger.d("Interstitial loaded")
            listener?.onAdLoaded()
        }

        override fun onInterstitialLoadFailed(
            interstitial: TappxInterstitialAd?,
            error: TappxAdError?
        ) {
            val adError = TappxUtils.getAdError(error)
            logger.d("Interstitial failed to load: ${error?.name}")
            listener?.onAdFailedToLoad(adError)
        }

        override fun onInterstitialShown(interstitial: TappxInterstitialAd?) {
            logger.d("Interstitial shown")

            listener?.apply {
                onAdShown()
                onAdImpression()
            }
        }

    }

    /* ENTRYPOINTS */

    override fun destroy() {
        interstitial?.destroy()
        interstitial = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        // A held ad, whether loaded or still loading, makes a repeat call a no-op.
        if (interstitial != null) return

        // A null or empty appKey throws INVALID_PARAMS before the SDK is touched.
        val appKey = extras.getString("appKey")?.takeIf { it.isNotEmpty() }
            ?: throw AdException(AdError.INVALID_PARAMS)

        TappxUtils.update(context)

        logger.d("Loading interstitial with app key $appKey")

        interstitial = TappxInterstitialAd(context, appKey).apply {
            // Auto-show is off so the ad waits for an explicit show call.
            setAutoShowWhenReady(false)
            setListener(interstitialListener)
            loadAd()
        }
    }

    override fun show(activity: Activity) {
        // Without a prior load, show returns silently and no listener callback fires.
        val interstitial = interstitial ?: return
        logger.d("Showing interstitial ad")
        interstitial.show()
    }

}
