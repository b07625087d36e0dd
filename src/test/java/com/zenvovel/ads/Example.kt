/*
 * Drives one adapter or a Unity banner, chosen by system properties, under Robolectric and prints
 * what happens rather than asserting it. adapter() resolves the class named by the adapter
 * property, then dispatches by kind: a mediation adapter is initialised and prints its state, a
 * banner adapter loads at the size property, and a fullscreen adapter loads and is shown only once
 * a loaded event is recorded. unityBanner() builds the Unity-side banner from the adUnitId, size
 * and position properties, lays out the window and prints where the SDK banner ended up. Load
 * errors pass through report, and Events(print = true) echoes every callback.
 */
package com.zenvovel.ads

import android.view.View
import com.zenvovel.ads.TestHost.activity
import com.zenvovel.ads.TestHost.extras
import com.zenvovel.ads.TestHost.idle
import com.zenvovel.ads.TestHost.onMain
import com.zenvovel.ads.mediation.AppOpenAdapter
import com.zenvovel.ads.mediation.BannerAdapter
import com.zenvovel.ads.mediation.FullscreenAdapter
import com.zenvovel.ads.mediation.InterstitialAdapter
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.mediation.RewardedAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hosts' part, run by name (see README): the SDK creating an adapter, Unity a banner.
 * It asserts nothing, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    private val activity = activity()

    /**
     * size=300x250 gives AdSize(300, 250); an unset property gives null, which leaves the banner
     * adapter's size null and makes unityBanner fall back to 320 x 50.
     */
    private fun size() = System.getProperty("size")?.split("x")?.let { AdSize(it[0].toInt(), it[1].toInt()) }

    @Test
    fun adapter() {
        val type = Class.forName(System.getProperty("adapter"))
        val extras = extras(System.getProperty("extras") ?: "{}")
        // The SDK creates adapters by name: a Kotlin object is its INSTANCE.
        val adapter = runCatching { type.getField("INSTANCE").get(null) }.getOrNull()
            ?: type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val events = Events(print = true)

        // The branches are tried in order, and a class of none of these kinds does nothing, so the
        // test passes silently.
        when (adapter) {
            is MediationAdapter -> onMain {
                adapter.initialize(activity, extras)
                println("isInitialized: ${adapter.isInitialized}")
                println("networkVersion: ${adapter.networkVersion}")
                println("bid token: ${adapter.getBidToken(activity)}")
            }
            is BannerAdapter -> {
                adapter.adSize = size()
                adapter.listener = events
                report(onMain { adapter.load(activity, extras) })
                events.view?.let { println("banner: ${it.javaClass.name} ${size(it)}") }
            }
            is FullscreenAdapter<*> -> {
                // A fullscreen adapter of any other kind gets no listener, so loaded is never
                // recorded and show is never called.
                when (adapter) {
                    is RewardedAdapter -> adapter.listener = events
                    is InterstitialAdapter -> adapter.listener = events
                    is AppOpenAdapter -> adapter.listener = events
                }
                report(onMain { adapter.load(activity, extras) })
                if ("loaded" in events.list) {
                    adapter.show(activity)
                    idle()
                }
            }
        }
    }

    @Test
    fun unityBanner() {
        val banner = com.zenvovel.ads.unity.BannerAd(
            activity,
            System.getProperty("adUnitId") ?: "",
            size() ?: AdSize(320, 50),
            System.getProperty("position")?.toInt() ?: 0
        )
        banner.listener = Events(print = true)
        banner.loadAd()
        idle()

        val decor = activity.window.decorView
        // Measures and lays out the decor at its current size so that the banner has a position
        // before getLocationInWindow reads it.
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY)
        )
        decor.layout(decor.left, decor.top, decor.right, decor.bottom)
        val sdkBanner = findBanner(decor)
        // Stays at (0, 0) when no SDK banner was found.
        val location = IntArray(2).also { sdkBanner?.getLocationInWindow(it) }
        println("window: ${decor.width} x ${decor.height} px")
        println("banner: ${banner.adWidthPx} x ${banner.adHeightPx} px at (${location[0]}, ${location[1]})")
    }

    private fun findBanner(view: View): View? = when (view) {
        is com.zenvovel.ads.banner.BannerAd -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findBanner(view.getChildAt(it)) }
        else -> null
    }

    private fun size(view: View) = "${view.layoutParams?.width} x ${view.layoutParams?.height} px"

    /**
     * Null means the block succeeded; an AdException prints its error code, and anything else is
     * rethrown and fails the test.
     */
    private fun report(error: Throwable?) {
        when (error) {
            null -> {}
            is AdException -> println("error: ${error.error}")
            else -> throw error
        }
    }

}
