/*
 * Handles a Start.io rewarded video with the same load and show flow as the interstitial, but it
 * always requests REWARDED_VIDEO mode and adds a VideoListener that reports completion. load
 * starts the SDK, refreshes the settings, attaches the video listener and starts the request. show
 * displays the ad once it is ready. The reward arrives through onAdCompleted, separately from the
 * dismissal that adHidden reports.
 */
package com.zenvovel.ads.mediation.startio

import android.app.Activity
import android.content.Context
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.adsbase.adlisteners.VideoListener
import com.zenvovel.ads.AdError
import com.zenvovel.ads.mediation.RewardedAdapter
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.rewarded.models.Reward

class StartioRewarded : RewardedAdapter() {

    private var rewardedAd: StartAppAd? = null

    override fun destroy() {
        rewardedAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        if (rewardedAd != null) return

        StartioAdapter.initialize(context, extras)
        StartioUtils.update(context)

        val prefs = StartioUtils.getAdPreferences(context, extras)
        logger.d("Loading rewarded ad with tag ${prefs.adTag}")

        val ad = StartAppAd(context)
        // The video listener is set on the same StartAppAd that is later loaded and shown, so
        // completion is reported for this ad.
        ad.setVideoListener(videoListener)
        // The mode is fixed here, so any ad mode in the extras is ignored, unlike in the
        // interstitial.
        ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, prefs, loadListener)
        rewardedAd = ad
    }

    override fun show(activity: Activity) {
        val ad = rewardedAd ?: return
        // Returns with no callback when no ad is stored or it is not ready yet.
        if (!ad.isReady) return

        logger.d("Showing rewarded ad")
        ad.showAd(displayListener)
    }

    private val loadListener = object : AdEventListener {

        override fun onReceiveAd(ad: Ad) {
            logger.d("Rewarded loaded")
            listener?.onAdLoaded()
        }

        override fun onFailedToReceiveAd(ad: Ad?) {
            logger.d("Rewarded failed to load")
            listener?.onAdFailedToLoad(AdError.NO_FILL)
        }

    }

    private val displayListener = object : AdDisplayListener {

        override fun adDisplayed(ad: Ad?) {
            logger.d("Rewarded shown")
            // The listener gets onAdShown and then onAdImpression from one display callback.
            listener?.apply {
                onAdShown()
                onAdImpression()
            }
        }

        override fun adHidden(ad: Ad?) {
            logger.d("Rewarded dismissed")
            listener?.onAdDismissed()
        }

        override fun adClicked(ad: Ad?) {
            logger.d("Rewarded clicked")
            listener?.onAdClicked()
        }

        override fun adNotDisplayed(ad: Ad?) {
            logger.d("Rewarded failed to show")
            // A failure at display time is mapped to RENDER_ERROR.
            listener?.onAdFailedToShow(AdError.RENDER_ERROR)
        }

    }

    /**
     * Runs when the video completes. It builds a Reward marked verified with no other fields set,
     * and this code does not fix whether it comes before or after adHidden.
     */
    private val videoListener = VideoListener {
        logger.d("Rewarded completed")
        val reward = Reward(isVerified = true)
        listener?.onAdCompleted(reward)
    }

}
