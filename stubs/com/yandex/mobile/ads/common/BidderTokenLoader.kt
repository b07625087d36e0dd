// Stand-in for the Yandex Mobile Ads SDK: loads the token that a bid for an ad is made with. The
// token names the requested ad type and is unique to the request; it comes on the main looper.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object BidderTokenLoader {

    fun loadBidderToken(
        context: Context,
        configuration: BidderTokenRequestConfiguration,
        listener: BidderTokenLoadListener
    ) {
        val token = "${configuration.adType.name.lowercase()}:${UUID.randomUUID()}"
        Handler(Looper.getMainLooper()).post { listener.onBidderTokenLoaded(token) }
    }

}
