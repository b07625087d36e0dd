// Stand-in for the Zenvovel Ads SDK core: one network's extras, as the SDK's server sends them.
package com.zenvovel.ads.models

import org.json.JSONObject

class Extras(private val json: JSONObject) {

    fun getString(key: String): String? = if (json.isNull(key)) null else json.getString(key)

    fun getBoolean(key: String) = json.opt(key) as? Boolean

    fun getDouble(key: String) = (json.opt(key) as? Number)?.toDouble()

    fun getMap(key: String): Map<String, Any>? = json.optJSONObject(key)?.let { map ->
        map.keys().asSequence().associateWith { map.get(it) }
    }

}
