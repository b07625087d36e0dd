/*
 * Registers the Tappx network with mediation and runs one-time SDK setup: the location-collection
 * flag, then the consent and child-directed settings applied by TappxUtils.update.
 */
package com.zenvovel.ads.mediation.tappx

import android.content.Context
import com.tappx.sdk.android.Tappx
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.models.Extras
import java.util.concurrent.atomic.AtomicBoolean

object TappxAdapter : MediationAdapter(
    networkName = "tappx",
    adapterVersion = "4.1.1.0-beta01"
) {

    private val initialized = AtomicBoolean(false)

    override val networkVersion: String
        get() = Tappx.getVersion()

    override val isInitialized: Boolean
        get() = initialized.get()

    /* ENTRYPOINTS */

    override suspend fun initialize(context: Context, extras: Extras) {
        // Only the first caller wins the compareAndSet; later or concurrent calls return at once,
        // and isInitialized reads true from this point on.
        if (!initialized.compareAndSet(false, true)) return

        // A missing "location" extra leaves location collection enabled.
        val collectGpsLocation = extras.getBoolean("location") ?: true
        Tappx.setCollectLocationEnabled(context, collectGpsLocation)

        TappxUtils.update(context)
    }

}
