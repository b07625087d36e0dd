/*
 * Checks the Unity-facing banner under Robolectric: it is placed in a single full-screen
 * RelativeLayout under the content view, aligned by a position code, and removed on destroy. A
 * second test pins the mapping from position codes to gravity, and a third checks that SafeInsets
 * leaves margins alone when the window has no cutout.
 */
package com.zenvovel.ads.unity

import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zenvovel.ads.AdSize
import com.zenvovel.ads.Events
import com.zenvovel.ads.TestHost.activity
import com.zenvovel.ads.TestHost.idle
import com.zenvovel.ads.unity.extensions.getAsLayoutGravity
import com.zenvovel.ads.unity.utils.SafeInsets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBannerTest {

    private val activity = activity()

    /**
     * Only RelativeLayouts directly under the content view are counted, since that is where the
     * banner's container sits.
     */
    private fun containers() = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { content ->
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<RelativeLayout>()
    }

    @Test
    fun `banner sits in one full-screen container at its position until destroyed`() {
        val events = Events()
        val banner = BannerAd(activity, "unit-1", AdSize(320, 50), 5).apply { listener = events }
        banner.loadAd()
        idle()
        // Reloading keeps the one container, since single() fails if there are two; the listener
        // records two full cycles.
        banner.loadAd()
        idle()

        val container = containers().single()
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.layoutParams.height)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, container.gravity)
        assertTrue(container.getChildAt(0) is com.zenvovel.ads.banner.BannerAd)
        assertEquals(listOf("loaded", "impression", "loaded", "impression"), events.list)

        // The removal takes effect once the looper runs.
        banner.destroy()
        idle()
        assertTrue(containers().isEmpty())
    }

    @Test
    fun `positions map to gravity, others to top left`() {
        val expected = listOf(
            Gravity.TOP or Gravity.LEFT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            Gravity.TOP or Gravity.RIGHT,
            Gravity.CENTER,
            Gravity.BOTTOM or Gravity.LEFT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            Gravity.BOTTOM or Gravity.RIGHT,
            Gravity.TOP or Gravity.LEFT
        )
        // Codes 0 to 6 run through the top row, the centre and the bottom row; 7, outside that
        // range, falls back to top-left like 0.
        assertEquals(expected, (0..7).map { it.getAsLayoutGravity() })
    }

    @Test
    fun `margins stay without a cutout`() {
        val params = ViewGroup.MarginLayoutParams(10, 10).apply { setMargins(1, 2, 3, 4) }
        SafeInsets.apply(activity, params)
        assertEquals(listOf(1, 2, 3, 4), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
    }

}
