/*
 * Holds helpers shared by the Tapjoy adapters. One turns the "adm" extras map into auction data,
 * and the other pushes the current consent decision into Tapjoy's privacy policy.
 */
package com.zenvovel.ads.mediation.tapjoy

import android.content.Context
import com.tapjoy.TJStatus
import com.tapjoy.Tapjoy
import com.zenvovel.ads.consent.ConsentManager
import com.zenvovel.ads.models.Extras

internal object TapjoyUtils {

    fun getAuctionData(extras: Extras?): HashMap<String, String>? {
        val admJson = extras?.getMap("adm") ?: return null
        // If any value is not a String, the cast fails and null is returned. For example,
        // {"a":"x","b":1} gives null.
        return runCatching { HashMap(admJson.mapValues { (_, v) -> v as String }) }.getOrNull()
    }

    fun getStatus(consent: Boolean?): TJStatus {
        return when (consent) {
            true -> TJStatus.TRUE
            false -> TJStatus.FALSE
            else -> TJStatus.UNKNOWN
        }
    }

    fun update(context: Context) {
        // This always passes true or false, so UNKNOWN is never set from here.
        setConsent(ConsentManager.canRequestPersonalizedAds(context))
    }

    private fun setConsent(consent: Boolean) = runCatching {
        Tapjoy.getPrivacyPolicy().userConsent = getStatus(consent)
    }

}
