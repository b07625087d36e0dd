/*
 * Wraps the listener-based Yandex bidder token load in a suspend function, so coroutine code can
 * await the token as a nullable String.
 */
package com.zenvovel.ads.mediation.yandex.extensions

import android.content.Context
import com.yandex.mobile.ads.common.BidderTokenLoadListener
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads a bidder token, resuming with `null` if loading fails.
 */
suspend fun BidderTokenLoader.loadBidderToken(
    context: Context,
    config: BidderTokenRequestConfiguration,
) = suspendCoroutine { continuation ->
    loadBidderToken(context, config, object : BidderTokenLoadListener {
        // The failure reason is discarded, so callers cannot tell why loading failed.
        override fun onBidderTokenFailedToLoad(failureReason: String) {
            continuation.resume(null)
        }

        override fun onBidderTokenLoaded(bidderToken: String) {
            // A continuation from suspendCoroutine may be resumed only once; a second callback
            // would throw IllegalStateException.
            continuation.resume(bidderToken)
        }
    })
}
