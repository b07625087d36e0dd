// Stand-in for the Zenvovel Ads SDK core: the user's consent as the app stored it in the SDK's
// preferences.
package com.zenvovel.ads.consent

import android.content.Context
import com.zenvovel.ads.AdSettings

object ConsentManager {

    internal const val PERSONALIZED_ADS = "personalized_ads"
    internal const val IAB_STRING = "iab_string"

    class Consent(val iabString: String?)

    fun canRequestPersonalizedAds(context: Context) =
        AdSettings.preferences(context).getBoolean(PERSONALIZED_ADS, false)

    /**
     * The stored consent record, or null when the user has given no answer yet.
     */
    fun get(context: Context): Consent? {
        val preferences = AdSettings.preferences(context)
        if (!preferences.contains(PERSONALIZED_ADS)) return null
        return Consent(preferences.getString(IAB_STRING, null))
    }

}
