/*
 * Checks the Tapjoy adapter under Robolectric: initialising connects and then follows whichever
 * activity resumes, a connect that failed without a network is retried, fullscreen ads report full
 * event sequences, and TapjoyUtils maps auction data and consent. Each test starts with
 * TapjoyAdapter uninitialised, and the events of each ad go to one shared Events list.
 */
package com.zenvovel.ads.mediation.tapjoy

import android.app.Activity
import android.net.ConnectivityManager
import com.tapjoy.TJStatus
import com.tapjoy.Tapjoy
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.Events
import com.zenvovel.ads.TestHost.activity
import com.zenvovel.ads.TestHost.extras
import com.zenvovel.ads.TestHost.loadAndShow
import com.zenvovel.ads.TestHost.onMain
import com.zenvovel.ads.TestHost.storePreferences
import com.zenvovel.ads.TestHost.uninitialize
import com.zenvovel.ads.consent.ConsentManager
import com.zenvovel.ads.rewarded.models.Reward
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TapjoyTest {

    private val activity = activity()
    private val extras = extras("""{"sdkKey": "key", "placementName": "level_end"}""")
    private val events = Events()

    @Before
    fun setUp() = uninitialize(TapjoyAdapter)

    @Test
    fun `initialize connects, then hands each resumed activity to Tapjoy`() {
        assertNull(onMain { TapjoyAdapter.initialize(activity, extras) })
        assertTrue(TapjoyAdapter.isInitialized)
        assertSame(activity, Tapjoy.getActivity())

        // setup() takes the new activity through resume, and Tapjoy's activity follows it without
        // another initialize.
        val next = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(next, Tapjoy.getActivity())
    }

    @Test
    fun `a connect that failed offline is tried again on the next initialize`() {
        // The current network is kept so it can be restored. With no network, initialize fails and
        // isInitialized stays false, unlike Start.io, whose failed first call still counts as
        // initialised, so the next call connects again.
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        assertTrue(onMain { TapjoyAdapter.initialize(activity, extras) } is IllegalArgumentException)
        assertFalse(TapjoyAdapter.isInitialized)

        connectivity.setActiveNetworkInfo(online)
        assertNull(onMain { TapjoyAdapter.initialize(activity, extras) })
        assertTrue(TapjoyAdapter.isInitialized)
    }

    @Test
    fun `interstitial loads and shows`() {
        loadAndShow(TapjoyInterstitial().apply { listener = events }, activity, extras)

        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), events.list)
    }

    @Test
    fun `an empty placement name fails the load`() {
        // A blank placementName fails even when an sdkKey is given; load throws an AdException,
        // which onMain returns.
        val error = onMain { TapjoyRewarded().load(activity, extras("""{"sdkKey": "key", "placementName": ""}""")) }
        assertEquals(AdError.INVALID_PARAMS, (error as AdException).error)
    }

    @Test
    fun `rewarded reports a completed reward when the video completes`() {
        loadAndShow(TapjoyRewarded().apply { listener = events }, activity, extras)

        assertEquals(listOf("loaded", "shown", "impression", "completed: ${Reward(isCompleted = true)}", "dismissed"), events.list)
    }

    @Test
    fun `auction data only when every value is a string`() {
        // No adm gives null. An adm of string values becomes a map, while a single number among
        // them (price 2) makes the whole result null rather than dropping that entry.
        assertNull(TapjoyUtils.getAuctionData(extras("{}")))
        assertEquals(
            hashMapOf("id" to "a1", "token" to "t"),
            TapjoyUtils.getAuctionData(extras("""{"adm": {"id": "a1", "token": "t"}}"""))
        )
        assertNull(TapjoyUtils.getAuctionData(extras("""{"adm": {"id": "a1", "price": 2}}""")))
    }

    @Test
    fun `consent maps to a Tapjoy status`() {
        assertEquals(TJStatus.TRUE, TapjoyUtils.getStatus(true))
        assertEquals(TJStatus.FALSE, TapjoyUtils.getStatus(false))
        // Unknown consent, given as null, maps to UNKNOWN rather than FALSE.
        assertEquals(TJStatus.UNKNOWN, TapjoyUtils.getStatus(null))

        // A stored PERSONALIZED_ADS reaches Tapjoy's privacy policy through update.
        storePreferences(ConsentManager.PERSONALIZED_ADS to true)
        TapjoyUtils.update(activity)
        assertEquals(TJStatus.TRUE, Tapjoy.getPrivacyPolicy().userConsent)
    }

}
