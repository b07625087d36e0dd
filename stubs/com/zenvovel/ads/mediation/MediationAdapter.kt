// Stand-in for the Zenvovel Ads SDK core: the adapter types that each network's adapter plugs into.
package com.zenvovel.ads.mediation

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdSize
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.rewarded.models.Reward

class Logger(private val tag: String) {
    fun d(message: String) {
        Log.d(tag, message)
    }
}

/**
 * One network's SDK, initialised once for every ad format of that network.
 */
abstract class MediationAdapter(val networkName: String, val adapterVersion: String) {

    val logger = Logger(networkName)

    abstract val isInitialized: Boolean

    abstract val networkVersion: String

    abstract suspend fun initialize(context: Context, extras: Extras)

    open suspend fun getBidToken(context: Context): String? = null

}

/**
 * One ad of one format, loaded through a network's SDK.
 */
abstract class AdFormatAdapter {

    val logger = Logger(javaClass.simpleName)

    abstract fun destroy()

    abstract suspend fun load(context: Context, extras: Extras)

}

abstract class BannerAdapter : AdFormatAdapter() {

    var adSize: AdSize? = null

    var listener: Listener? = null

    interface Listener {
        fun onAdLoaded(view: View)
        fun onAdFailedToLoad(error: AdError)
        fun onAdImpression()
        fun onAdClicked()
    }

}

abstract class FullscreenAdapter<L : FullscreenAdapter.Listener> : AdFormatAdapter() {

    var listener: L? = null

    abstract fun show(activity: Activity)

    interface Listener {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: AdError)
        fun onAdShown()
        fun onAdImpression()
        fun onAdClicked()
        fun onAdDismissed()
        fun onAdFailedToShow(error: AdError)
    }

}

abstract class InterstitialAdapter : FullscreenAdapter<FullscreenAdapter.Listener>()

abstract class AppOpenAdapter : FullscreenAdapter<FullscreenAdapter.Listener>()

abstract class RewardedAdapter : FullscreenAdapter<RewardedAdapter.Listener>() {

    interface Listener : FullscreenAdapter.Listener {
        fun onAdCompleted(reward: Reward)
    }

}
