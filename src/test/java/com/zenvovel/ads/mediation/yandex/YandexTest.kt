/*
 * Checks the Yandex adapter under Robolectric: initialisation and a bid token, each ad kind
 * loading and showing, validation before initialisation, destroy cutting off callbacks, error
 * codes, and consent and age restriction handed to Yandex. Each test starts with YandexAdapter
 * uninitialised, and ads report to one Events list per test; shownEvents is the sequence that one
 * fullscreen load and show should produce.
 */
package com.zenvovel.ads.mediation.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.MobileAds
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.AdSettings
import com.zenvovel.ads.AdSize
import com.zenvovel.ads.Events
import com.zenvovel.ads.TestHost.activity
import com.zenvovel.ads.TestHost.extras
import com.zenvovel.ads.TestHost.idle
import com.zenvovel.ads.TestHost.loadAndShow
import com.zenvovel.ads.TestHost.onMain
import com.zenvovel.ads.TestHost.storePreferences
import com.zenvovel.ads.TestHost.uninitialize
import com.zenvovel.ads.consent.ConsentManager
import com.zenvovel.ads.rewarded.models.Reward
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YandexTest {

    private val activity = activity()
    private val extras = extras("""{"adUnitId": "R-M-1-2", "adMarkup": "markup"}""")
    private val events = Events()
    private val shownEvents = listOf("loaded", "shown", "impression", "dismissed")

    @Before
    fun setUp() = uninitialize(YandexAdapter)

    @Test
    fun `initialize completes, and a bid token loads`() {
        // It is set inside the coroutine, and onMain idles the looper before returning, so it is
        // filled by the time of the assertion.
        var token: String? = null
        onMain {
            YandexAdapter.initialize(activity, extras)
            token = YandexAdapter.getBidToken(activity)
        }
        assertTrue(YandexAdapter.isInitialized)
        assertTrue(token!!.startsWith("unknown:"))
    }

    @Test
    fun `app open and interstitial load and show`() {
        loadAndShow(YandexAppOpen().apply { listener = events }, activity, extras)
        loadAndShow(YandexInterstitial().apply { listener = events }, activity, extras)
        // Both ads share one listener, so their sequences appear one after the other, app open
        // first.
        assertEquals(shownEvents + shownEvents, events.list)
    }

    @Test
    fun `rewarded passes the network's reward through`() {
        loadAndShow(YandexRewarded().apply { listener = events }, activity, extras)
        // The network's reward values arrive as given, whereas Start.io and Tapjoy build rewards
        // from flags alone.
        assertEquals(Reward(1, "reward", true), events.reward)
        assertEquals("dismissed", events.list.last())
    }

    @Test
    fun `banner loads with its view`() {
        val banner = YandexBanner().apply {
            adSize = AdSize(320, 50)
            listener = events
        }
        onMain { banner.load(activity, extras) }
        assertEquals(listOf("loaded", "impression"), events.list)
        assertEquals((50 * activity.resources.displayMetrics.density).toInt(), events.view!!.layoutParams.height)
    }

    @Test
    fun `a missing ad unit fails before the SDK is touched`() {
        // The load fails with INVALID_PARAMS while isInitialized stays false, so the ad unit is
        // checked before the adapter initialises.
        val error = onMain { YandexInterstitial().load(activity, extras("""{"adMarkup": "markup"}""")) }
        assertEquals(AdError.INVALID_PARAMS, (error as AdException).error)
        assertFalse(YandexAdapter.isInitialized)
    }

    @Test
    fun `destroy stops later callbacks`() {
        val banner = YandexBanner().apply { listener = events }
        val rewarded = YandexRewarded().apply { listener = events }
        onMain {
            banner.load(activity, extras)
            banner.destroy()
        }
        onMain { rewarded.load(activity, extras) }
        // show is called outside onMain and destroy runs before idle, so anything show leaves for
        // the looper runs only after destroy; the list holds a single loaded and none of the later
        // events.
        rewarded.show(activity)
        rewarded.destroy()
        idle()
        assertEquals(listOf("loaded"), events.list)
    }

    @Test
    fun `errors map by code, unknown to unspecified`() {
        // Builds an error from just a code: 1 to 4 map to distinct errors, and 9 stands for a code
        // with no mapping.
        fun map(code: Int) = YandexUtils.getAdError(AdRequestError(code, "error $code"))
        assertEquals(AdError.SERVER_ERROR, map(1))
        assertEquals(AdError.INVALID_PARAMS, map(2))
        assertEquals(AdError.NO_NETWORK, map(3))
        assertEquals(AdError.NO_FILL, map(4))
        assertEquals(AdError.UNSPECIFIED, map(9))
        assertEquals(AdError.UNSPECIFIED, YandexUtils.getAdError(null))
    }

    @Test
    fun `consent and age restriction reach Yandex`() {
        // With nothing stored, both flags are false; storing consent and child-directed turns both
        // on.
        YandexUtils.update(activity)
        assertFalse(MobileAds.getUserConsent())
        assertFalse(MobileAds.isAgeRestrictedUser())

        storePreferences(ConsentManager.PERSONALIZED_ADS to true, AdSettings.CHILD_DIRECTED to true)
        YandexUtils.update(activity)
        assertTrue(MobileAds.getUserConsent())
        assertTrue(MobileAds.isAgeRestrictedUser())
    }

}
