/*
 * Loads a Yandex rewarded ad and relays its load, display and reward callbacks to the inherited
 * listener. load builds a RewardedAdLoader wired to loadListener. On success, loadListener
 * attaches adListener to the ad and stores it, which show requires. adListener turns the SDK
 * reward into a Zenvovel reward and reports it as completion. destroy cancels a pending load and
 * detaches adListener.
 */
package com.zenvovel.ads.mediation.yandex

import android.app.Activity
import android.content.Context

import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.RewardedAdapter
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.rewarded.models.Reward as AdReward
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

/**
 * Adapts a Yandex rewarded ad to the Zenvovel rewarded adapter, forwarding load, show and reward
 * events to the adapter listener.
 */
internal class YandexRewarded : RewardedAdapter() {

    /**
     * Non-null from the start of load until destroy; load returns early while it is set.
     */
    private var adLoader: RewardedAdLoader? = null
    /**
     * Assigned only in loadListener.onAdLoaded; show is a no-op while it is null.
     */
    private var rewardedAd: RewardedAd? = null

    override fun destroy() {
        adLoader?.cancelLoading()
        adLoader = null
        // Detaching adListener stops reward and display events from this ad from reaching
        // listener.
        rewardedAd?.setAdEventListener(null)
        rewardedAd = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        if (adLoader != null) return
        val adMarkup = extras.getString("adMarkup")
        val adUnitId = extras.getString("adUnitId")
        // A null or empty ad unit ID throws INVALID_PARAMS before SDK setup; a null adMarkup is
        // passed through as bidding data.
        if (adUnitId.isNullOrEmpty()) {
            throw AdException(com.zenvovel.ads.AdError.INVALID_PARAMS)
        }

        // Consent and age flags are pushed to the SDK before every request, not only at the first
        // load.
        YandexAdapter.initialize(context, extras)
        YandexUtils.update(context)

        logger.d("Loading rewarded with ad unit ID $adUnitId")
        adLoader = RewardedAdLoader(context).also {
            // The load listener is registered before loadAd so no load result is missed.
            it.setAdLoadListener(loadListener)
            val config = AdRequestConfiguration
                .Builder(adUnitId)
                .setBiddingData(adMarkup)
                .build()
            it.loadAd(config)
        }
    }

    override fun show(activity: Activity) {
        val rewardedAd = rewardedAd ?: return
        logger.d("Showing rewarded ad")
        rewardedAd.show(activity)
    }

    private val adListener = object : RewardedAdEventListener {
        override fun onAdClicked() {
            logger.d("Rewarded clicked")
            listener?.onAdClicked()
        }

        override fun onAdDismissed() {
            logger.d("Rewarded dismissed")
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShow(adError: AdError) {
            logger.d("Rewarded failed to load: ${adError.description}")
            // Any Yandex show error is reported as RENDER_ERROR, and its description is only
            // logged.
            listener?.onAdFailedToShow(com.zenvovel.ads.AdError.RENDER_ERROR)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            logger.d("Rewarded impression")
            listener?.onAdImpression()
        }

        override fun onAdShown() {
            logger.d("Rewarded shown")
            listener?.onAdShown()
        }

        override fun onRewarded(reward: Reward) {
            // Amount and type are copied from the SDK reward, the third argument is always true,
            // and the result is delivered through onAdCompleted.
            val adReward = AdReward(reward.amount, reward.type, true)
            logger.d("Rewarded completed")
            listener?.onAdCompleted(adReward)
        }
    }

    private val loadListener = object : RewardedAdLoadListener {
        override fun onAdFailedToLoad(error: AdRequestError) {
            val adError = YandexUtils.getAdError(error)
            logger.d("Rewarded failed to load: ${error.code}")
            listener?.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(rewarded: RewardedAd) {
            // The ad gets its event listener before it is stored and before onAdLoaded fires, so
            // showing it from that callback already routes its events.
            rewarded.setAdEventListener(adListener)
            rewardedAd = rewarded
            logger.d("Rewarded loaded")
            listener?.onAdLoaded()
        }
    }

}
