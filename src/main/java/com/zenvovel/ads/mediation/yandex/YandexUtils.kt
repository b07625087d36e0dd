/*
 * Converts Yandex request errors to Zenvovel errors and pushes the consent and child-directed
 * settings into the Yandex SDK; both adapters call update before each load.
 */
package com.zenvovel.ads.mediation.yandex

import android.content.Context

import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdSettings
import com.zenvovel.ads.consent.ConsentManager
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds

internal object YandexUtils {

    // Maps Yandex request error codes to Zenvovel errors
    fun getAdError(error: AdRequestError?): AdError = when (error?.code) {
        // Codes 1 to 4 map one to one, and a null error or any other code gives UNSPECIFIED.
        1 -> AdError.SERVER_ERROR
        2 -> AdError.INVALID_PARAMS
        3 -> AdError.NO_NETWORK
        4 -> AdError.NO_FILL
        else -> AdError.UNSPECIFIED
    }

    fun update(context: Context) {
        setConsent(ConsentManager.canRequestPersonalizedAds(context))
        setCoppaStatus(AdSettings.isChildDirected(context))
    }

    /**
     * runCatching catches and discards any throw from the SDK setter, so update carries on to the
     * age flag.
     */
    private fun setConsent(consent: Boolean) = runCatching {
        MobileAds.setUserConsent(consent)
    }

    private fun setCoppaStatus(isRestricted: Boolean) = runCatching {
        MobileAds.setAgeRestrictedUser(isRestricted)
    }

}
