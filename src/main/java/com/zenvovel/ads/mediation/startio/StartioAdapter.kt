/*
 * Registers the Start.io network with the mediation layer and starts its SDK once per process,
 * using the app ID and the return-ads and test-ads flags from the extras. The banner, interstitial
 * and rewarded adapters call initialize at the start of their loads, and the atomic flag turns
 * every call after the first into an immediate return.
 */
package com.zenvovel.ads.mediation.startio

import android.content.Context
import com.startapp.sdk.adsbase.StartAppSDK
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.models.Extras
import java.util.concurrent.atomic.AtomicBoolean

object StartioAdapter : MediationAdapter(
    "startio", "4.11.5-beta01"
) {

    private val initialized = AtomicBoolean(false)

    override val isInitialized get() = initialized.get()

    override val networkVersion: String get() = StartAppSDK.getVersion()

    override suspend fun initialize(context: Context, extras: Extras) {
        // Only the first caller to move the flag from false to true goes on; any concurrent caller
        // returns at once, even before that first call has finished.
        if (!initialized.compareAndSet(false, true))
            return

        // A missing appId makes requireNotNull throw IllegalArgumentException; a missing flag
        // counts as false.
        val appId = requireNotNull(extras.getString("appId"))
        val returnAds = extras.getBoolean("returnAds") ?: false
        val testAds = extras.getBoolean("testAds") ?: false

        logger.d("Initializing Start.io SDK with app ID: $appId (returnAds = $returnAds, testAds = $testAds)")
        StartAppSDK.enableMediationMode(context, "Zenvovel", "4.11.5-beta01")
        StartAppSDK.setTestAdsEnabled(testAds)
        StartAppSDK.init(context, appId, returnAds)
    }

}
