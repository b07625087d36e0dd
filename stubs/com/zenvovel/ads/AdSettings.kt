// Stand-in for the Zenvovel Ads SDK core: the app's ad settings, read from the SDK's preferences.
package com.zenvovel.ads

import android.content.Context
import android.content.SharedPreferences

object AdSettings {

    internal const val PREFERENCES = "zenvovel_ads"
    internal const val CHILD_DIRECTED = "child_directed"

    internal fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun isChildDirected(context: Context) = preferences(context).getBoolean(CHILD_DIRECTED, false)

}
