/*
 * Checks the Tappx adapter under Robolectric: the location extra at initialisation, banner sizes
 * chosen from the requested height, fullscreen event sequences, load-time validation, error
 * mapping, and how TappxUtils hands consent and COPPA to Tappx. There is no per-test reset, so the
 * initialisation test calls uninitialize itself before each initialize it makes. Ads report to
 * Events lists, which the assertions compare whole.
 */
package com.zenvovel.ads.mediation.tappx

import android.view.ViewGroup
import com.tappx.sdk.android.Tappx
import com.tappx.sdk.android.TappxAdError
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.AdSettings
import com.zenvovel.ads.AdSize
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TappxTest {

    private val activity = activity()
    private val extras = extras("""{"appKey": "pub-1"}""")
    private val events = Events()

    @Test
    fun `initialize applies the location extra, enabled when absent`() {
        uninitialize(TappxAdapter)
        // location false turns collection off; the second initialize, with the extra absent, turns
        // it back on.
        onMain { TappxAdapter.initialize(activity, extras("""{"location": false}""")) }
        assertTrue(TappxAdapter.isInitialized)
        assertFalse(Tappx.isCollectLocationEnabled())

        uninitialize(TappxAdapter)
        onMain { TappxAdapter.initialize(activity, extras("{}")) }
        assertTrue(Tappx.isCollectLocationEnabled())
    }

    @Test
    fun `banner reports loaded then impression, sized by height`() {
        // Each load gets fresh Events, so each call asserts its own loaded and impression pair.
        fun load(height: Int): ViewGroup.LayoutParams {
            val events = Events()
            val banner = TappxBanner().apply {
                adSize = AdSize(320, height)
                listener = events
            }
            onMain { banner.load(activity, extras) }
            assertEquals(listOf("loaded", "impression"), events.list)
            return events.view!!.layoutParams
        }
        val density = activity.resources.displayMetrics.density
        // Truncates the same way as the expected sizes: with density 2.0, dp(90) is 180.
        fun dp(value: Int) = (value * density).toInt()

        // The boundaries, traced: 250 keeps 250 and 249 drops to 90; 90 keeps 90 and 89 drops to
        // 50; at 50 the width is 320 dp, and at 49 it becomes MATCH_PARENT.
        assertEquals(dp(250), load(250).height)
        assertEquals(dp(90), load(249).height)
        assertEquals(dp(90), load(90).height)
        assertEquals(dp(50), load(89).height)
        assertEquals(dp(320), load(50).width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, load(49).width)
    }

    @Test
    fun `interstitial loads and shows`() {
        loadAndShow(TappxInterstitial().apply { listener = events }, activity, extras)

        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), events.list)
    }

    @Test
    fun `rewarded loads and shows with a completed reward`() {
        loadAndShow(TappxRewarded().apply { listener = events }, activity, extras)

        assertEquals(listOf("loaded", "shown", "impression", "completed: ${Reward(isCompleted = true)}", "dismissed"), events.list)
    }

    @Test
    fun `a missing app key fails the load`() {
        // Without an appKey, load throws an AdException that carries INVALID_PARAMS.
        val error = onMain { TappxInterstitial().load(activity, extras("{}")) }
        assertEquals(AdError.INVALID_PARAMS, (error as AdException).error)
    }

    @Test
    fun `errors map to the SDK's, unknown to unspecified`() {
        assertEquals(AdError.INVALID_PARAMS, TappxUtils.getAdError(TappxAdError.DEVELOPER_ERROR))
        assertEquals(AdError.NO_NETWORK, TappxUtils.getAdError(TappxAdError.NETWORK_ERROR))
        assertEquals(AdError.NO_FILL, TappxUtils.getAdError(TappxAdError.NO_FILL))
        assertEquals(AdError.SERVER_ERROR, TappxUtils.getAdError(TappxAdError.SERVER_ERROR))
        // INTERNAL_ERROR has no match of its own and, like null, gives UNSPECIFIED.
        assertEquals(AdError.UNSPECIFIED, TappxUtils.getAdError(TappxAdError.INTERNAL_ERROR))
        assertEquals(AdError.UNSPECIFIED, TappxUtils.getAdError(null))
    }

    @Test
    fun `consent is denied without permission, granted with the IAB string, and COPPA follows child-directed`() {
        // One privacy manager is fetched here and read again after each update.
        val privacy = Tappx.getPrivacyManager(activity)
        TappxUtils.update(activity)
        // With nothing stored, consent is false rather than unset, and COPPA is off.
        assertEquals(false, privacy.personalInfoConsent)
        assertFalse(Tappx.isCoppaCompliance())

        storePreferences(ConsentManager.PERSONALIZED_ADS to true)
        TappxUtils.update(activity)
        assertEquals(true, privacy.personalInfoConsent)
        // Personalised consent alone leaves gdprConsent null; it is set once the IAB string is
        // stored below.
        assertNull(privacy.gdprConsent)

        // These keys are added to the earlier ones, so PERSONALIZED_ADS stays true.
        storePreferences(ConsentManager.IAB_STRING to "CP-iab", AdSettings.CHILD_DIRECTED to true)
        TappxUtils.update(activity)
        assertEquals("CP-iab", privacy.gdprConsent)
        assertTrue(Tappx.isCoppaCompliance())
    }

}
