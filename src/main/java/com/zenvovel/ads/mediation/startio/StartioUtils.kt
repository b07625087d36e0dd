/*
 * Turns mediation Extras and stored user data into settings for the StartApp SDK. getAdMode and
 * getAdPreferences build options for each request from the extras and DataManager. update pushes
 * the current personalized-ads consent into the SDK. No state is kept between calls.
 */
package com.zenvovel.ads.mediation.startio

import android.content.Context
import com.startapp.sdk.adsbase.SDKAdPreferences
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.startapp.sdk.adsbase.model.AdPreferences
import com.zenvovel.ads.consent.ConsentManager
import com.zenvovel.ads.data.DataManager
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.user.UserGender

internal object StartioUtils {

    /**
     * Matching is exact and case-sensitive, so any other or missing adMode value yields null.
     */
    fun getAdMode(extras: Extras) = when (extras.getString("adMode")) {
        "overlay" -> StartAppAd.AdMode.OVERLAY
        "fullpage" -> StartAppAd.AdMode.FULLPAGE
        "offerwall" -> StartAppAd.AdMode.OFFERWALL
        else -> null
    }

    fun getAdPreferences(context: Context, extras: Extras) = AdPreferences().apply {
        adTag = extras.getString("adTag")
        age = getUserAge(context)
        gender = getUserGender(context)
        minCpm = extras.getDouble("minCpm")
        // Compared with true because the value is nullable, so a missing mute key leaves video
        // sound unchanged.
        if (extras.getBoolean("mute") == true) muteVideo()
    }

    fun update(context: Context) {
        setConsent(context)
    }

    /**
     * Age is handed over as text, and it stays null when no age is stored.
     */
    private fun getUserAge(context: Context) = DataManager.getAge(context)?.toString()

    private fun getUserGender(context: Context) = DataManager.getGender(context).let {
        when (it) {
            UserGender.MALE -> SDKAdPreferences.Gender.MALE
            UserGender.FEMALE -> SDKAdPreferences.Gender.FEMALE
            else -> null
        }
    }

    /**
     * The consent flag defaults to the ConsentManager answer. runCatching keeps any SDK exception
     * from reaching the caller of update, which discards the result.
     */
    private fun setConsent(
        context: Context,
        canCollectPersonalInformation: Boolean = ConsentManager.canRequestPersonalizedAds(context)
    ) = runCatching {
        StartAppSDK.setUserConsent(context, "pas", System.currentTimeMillis(), canCollectPersonalInformation)
    }

}
