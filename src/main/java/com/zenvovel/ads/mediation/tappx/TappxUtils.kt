/*
 * Shared helpers for the Tappx adapters: translating SDK load errors into mediation AdError
 * values, and pushing the app's consent and child-directed settings into the SDK before each load.
 */
package com.zenvovel.ads.mediation.tappx

import android.content.Context
import com.tappx.sdk.android.Tappx
import com.tappx.sdk.android.TappxAdError
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdSettings
import com.zenvovel.ads.consent.ConsentManager

internal object TappxUtils {

    /**
     * A null error or any unlisted code maps to UNSPECIFIED.
     */
    fun getAdError(error: TappxAdError?) = when (error) {
        TappxAdError.DEVELOPER_ERROR -> AdError.INVALID_PARAMS
        TappxAdError.NETWORK_ERROR -> AdError.NO_NETWORK
        TappxAdError.NO_FILL -> AdError.NO_FILL
        TappxAdError.SERVER_ERROR -> AdError.SERVER_ERROR
        else -> AdError.UNSPECIFIED
    }

    fun update(context: Context) {
        setConsent(context)
        setCoppaStatus(context)
    }

    /* PRIVATE METHODS */

    private fun setConsent(context: Context) = runCatching {
        val privacyManager = Tappx.getPrivacyManager(context)
        val canRequestAds = ConsentManager.canRequestPersonalizedAds(context)

        if (!canRequestAds) {
            privacyManager.denyPersonalInfoConsent()
        } else {
            privacyManager.grantPersonalInfoConsent()
            // The IAB string is forwarded only when personalized ads are allowed and get returns a
            // consent with a non-null iabString.
            ConsentManager.get(context)?.iabString?.let {
                privacyManager.setGDPRConsent(it)
            }
        }
    }

    private fun setCoppaStatus(
        context: Context,
        enable: Boolean = AdSettings.isChildDirected(context)
    ) = runCatching {
        Tappx.setCoppaCompliance(context, enable)
    }

}
