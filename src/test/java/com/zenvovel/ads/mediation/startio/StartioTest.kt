/*
 * Checks the Start.io adapters under Robolectric: initialisation that runs once, banner sizing,
 * the interstitial's readiness rule, the rewarded reward, and how StartioUtils turns extras and
 * stored preferences into an ad mode, ad preferences and consent. Each test starts with
 * StartioAdapter uninitialised, and callbacks land in a shared Events list, so the assertions
 * compare whole event sequences. The StartAppAd used here posts its load and display callbacks to
 * the main looper, which is why a show inside the loading coroutine finds no ready ad.
 */
package com.zenvovel.ads.mediation.startio

import com.startapp.sdk.adsbase.SDKAdPreferences
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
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
import com.zenvovel.ads.data.DataManager
import com.zenvovel.ads.extensions.pixelsToIntDips
import com.zenvovel.ads.rewarded.models.Reward
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartioTest {

    private val activity = activity()
    private val extras = extras("""{"appId": "1234"}""")
    private val events = Events()

    @Before
    fun setUp() = uninitialize(StartioAdapter)

    @Test
    fun `initialize runs once, and the first needs an appId`() {
        // The first call has no appId and fails with IllegalArgumentException, yet it leaves
        // isInitialized true, so the second call with the same empty extras is skipped and returns
        // no error.
        assertTrue(onMain { StartioAdapter.initialize(activity, extras("{}")) } is IllegalArgumentException)
        assertTrue(StartioAdapter.isInitialized)
        assertNull(onMain { StartioAdapter.initialize(activity, extras("{}")) })
    }

    @Test
    fun `banner loads with its view, a missing dimension taken from the screen`() {
        val banner = StartioBanner().apply {
            // A height of 0 stands for the missing dimension; with density 2.0 the 320 dp width is
            // expected as 640 px, and the height comes from the screen.
            adSize = AdSize(320, 0)
            listener = events
        }
        onMain { banner.load(activity, extras) }

        assertEquals(listOf("loaded", "impression"), events.list)
        val metrics = activity.resources.displayMetrics
        val params = events.view!!.layoutParams
        assertEquals((320 * metrics.density).toInt(), params.width)
        assertEquals((activity.pixelsToIntDips(metrics.heightPixels) * metrics.density).toInt(), params.height)
    }

    @Test
    fun `interstitial shows once ready, not before`() {
        val interstitial = StartioInterstitial().apply { listener = events }
        // show runs before idle delivers the posted onReceiveAd, so StartAppAd is not yet ready,
        // showAd returns false and only loaded is recorded; the later show finds the ad ready.
        onMain {
            interstitial.load(activity, extras)
            interstitial.show(activity)
        }
        assertEquals(listOf("loaded"), events.list)

        interstitial.show(activity)
        idle()
        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), events.list)
    }

    @Test
    fun `rewarded reports a verified reward`() {
        loadAndShow(StartioRewarded().apply { listener = events }, activity, extras)

        assertEquals(Reward(isVerified = true), events.reward)
        assertEquals("dismissed", events.list.last())
    }

    @Test
    fun `ad mode by name, else none`() {
        assertEquals(StartAppAd.AdMode.OVERLAY, StartioUtils.getAdMode(extras("""{"adMode": "overlay"}""")))
        assertEquals(StartAppAd.AdMode.FULLPAGE, StartioUtils.getAdMode(extras("""{"adMode": "fullpage"}""")))
        assertEquals(StartAppAd.AdMode.OFFERWALL, StartioUtils.getAdMode(extras("""{"adMode": "offerwall"}""")))
        assertNull(StartioUtils.getAdMode(extras("""{"adMode": "video"}""")))
    }

    @Test
    fun `ad preferences carry extras and the stored user, muted only on true`() {
        // Only a JSON true mutes: the string "true" leaves video unmuted, and with nothing stored,
        // age and gender are null.
        val plain = StartioUtils.getAdPreferences(activity, extras("""{"mute": "true"}"""))
        assertFalse(plain.isVideoMuted)
        assertNull(plain.age)
        assertNull(plain.gender)

        storePreferences(DataManager.AGE to 30, DataManager.GENDER to "FEMALE")
        val prefs = StartioUtils.getAdPreferences(
            activity, extras("""{"adTag": "home", "minCpm": 1.5, "mute": true}""")
        )
        assertEquals("home", prefs.adTag)
        assertEquals("30", prefs.age)
        assertEquals(SDKAdPreferences.Gender.FEMALE, prefs.gender)
        assertEquals(1.5, prefs.minCpm!!, 0.0)
        assertTrue(prefs.isVideoMuted)
    }

    @Test
    fun `consent reaches Start io`() {
        // With no stored consent, update hands Start.io false, which replaces the initial null.
        StartioUtils.update(activity)
        assertEquals(false, StartAppSDK.getUserConsent())

        storePreferences(ConsentManager.PERSONALIZED_ADS to true)
        StartioUtils.update(activity)
        assertEquals(true, StartAppSDK.getUserConsent())
    }

}
