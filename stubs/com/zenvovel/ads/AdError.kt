// Stand-in for the Zenvovel Ads SDK core (the maker's, not to be had): the errors an ad reports.
package com.zenvovel.ads

enum class AdError {
    NO_FILL,
    NO_NETWORK,
    INVALID_PARAMS,
    SERVER_ERROR,
    RENDER_ERROR,
    UNSPECIFIED
}

class AdException(val error: AdError) : Exception(error.name)

/**
 * An ad's size in dp.
 */
data class AdSize(val width: Int, val height: Int)
