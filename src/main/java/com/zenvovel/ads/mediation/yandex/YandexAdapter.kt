/*
 * Process-wide singleton that starts the Yandex SDK at most once and supplies bidding tokens. The
 * app-open and banner adapters call its initialize before every load, but only the first call
 * reaches the SDK. That first call suspends until the SDK reports completion and then runs
 * YandexUtils.update.
 */
package com.zenvovel.ads.mediation.yandex

import android.content.Context
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.mediation.yandex.extensions.loadBidderToken
import com.zenvovel.ads.models.Extras
import com.yandex.mobile.ads.common.AdType
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.MobileAds
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("unused")
internal object YandexAdapter : MediationAdapter(
    adapterVersion = "7.0.1.0-beta01",
    networkName = "yandex"
) {

    private val initialized = AtomicBoolean(false)

    override val isInitialized get() = initialized.get()

    override val networkVersion get() = MobileAds.getLibraryVersion()

    override suspend fun getBidToken(context: Context) = BidderTokenLoader.loadBidderToken(
        context,
        BidderTokenRequestConfiguration
            .Builder(AdType.UNKNOWN)
            .build()
    )

    override suspend fun initialize(context: Context, extras: Extras) {
        // compareAndSet lets exactly one caller flip the flag and proceed. Every other call,
        // whether concurrent or later, returns without waiting for that first initialization to
        // finish.
        if (!initialized.compareAndSet(false, true)) return
        logger.d("Initializing Yandex SDK")

        // This resolves to the private Context-only overload below, not to this method.
        initialize(context)
        YandexUtils.update(context)
    }

    /**
     * suspendCoroutine parks the caller until the SDK's completion callback resumes it.
     */
    private suspend fun initialize(context: Context) = suspendCoroutine { cont ->
        MobileAds.initialize(context, object : InitializationListener {
            override fun onInitializationCompleted() {
                cont.resume(Unit)
            }
        })
    }

}
