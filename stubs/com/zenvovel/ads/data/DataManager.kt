// Stand-in for the Zenvovel Ads SDK core: the user data the app stored in the SDK's preferences.
package com.zenvovel.ads.data

import android.content.Context
import com.zenvovel.ads.AdSettings
import com.zenvovel.ads.user.UserGender

object DataManager {

    internal const val AGE = "age"
    internal const val GENDER = "gender"

    fun getAge(context: Context): Int? = AdSettings.preferences(context)
        .takeIf { it.contains(AGE) }
        ?.getInt(AGE, 0)

    fun getGender(context: Context): UserGender? = AdSettings.preferences(context)
        .getString(GENDER, null)
        ?.let { name -> UserGender.entries.firstOrNull { it.name == name } }

}
