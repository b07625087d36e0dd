package com.zenvovel.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import com.zenvovel.ads.banner.BannerAd
import com.zenvovel.ads.mediation.BannerAdapter
import com.zenvovel.ads.mediation.FullscreenAdapter
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.mediation.RewardedAdapter
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.rewarded.models.Reward
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Plays the hosts' part, as the SDK and Unity do, under Robolectric.
 */
object TestHost {

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun extras(json: String) = Extras(JSONObject(json))

    /**
     * Runs the suspend calls in a coroutine on the main looper, as the SDK does, and lets every
     * callback posted there run; gives what the block threw.
     */
    fun onMain(block: suspend () -> Unit): Throwable? {
        var error: Throwable? = null
        MainScope().launch {
            try {
                block()
            } catch (e: Throwable) {
                error = e
            }
        }
        idle()
        return error
    }

    /**
     * This runs only what is due now. It does not advance the clock, so delayed posts stay queued.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Show is called even when the load failed, and the load error is dropped.
     */
    fun loadAndShow(adapter: FullscreenAdapter<*>, activity: Activity, extras: Extras) {
        onMain { adapter.load(activity, extras) }
        adapter.show(activity)
        idle()
    }

    /**
     * Puts a singleton adapter back in its state before its first initialise, since the
     * Robolectric sandbox keeps it between tests.
     */
    fun uninitialize(adapter: MediationAdapter) {
        // This needs a private field named "initialized" holding an AtomicBoolean. A rename throws
        // NoSuchFieldException, and another type throws ClassCastException.
        val field = adapter.javaClass.getDeclaredField("initialized").apply { isAccessible = true }
        (field.get(adapter) as AtomicBoolean).set(false)
    }

    fun storePreferences(vararg values: Pair<String, Any>) {
        val editor = AdSettings.preferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
        // Any type other than Boolean or Int is stored as its string, so 1.5 is stored as "1.5".
        for ((key, value) in values) when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        // commit writes at once, so code that reads the preferences right after sees the values.
        editor.commit()
    }

}

/**
 * Records, and may print, every event an adapter or SDK banner reports, in order.
 */
class Events(private val print: Boolean = false) : BannerAdapter.Listener, RewardedAdapter.Listener,
    BannerAd.Listener {

    /**
     * Three load callbacks all record "loaded", so a list cannot tell which interface reported it.
     */
    val list = mutableListOf<String>()
    var view: View? = null
    var reward: Reward? = null

    private fun add(event: String) {
        list += event
        if (print) println("event: $event")
    }

    override fun onAdLoaded(view: View) {
        this.view = view
        add("loaded")
    }

    override fun onAdLoaded() = add("loaded")
    override fun onAdFailedToLoad(error: AdError) = add("failed to load: $error")
    override fun onAdShown() = add("shown")
    override fun onAdImpression() = add("impression")
    override fun onAdClicked() = add("clicked")
    override fun onAdDismissed() = add("dismissed")
    override fun onAdFailedToShow(error: AdError) = add("failed to show: $error")

    override fun onAdCompleted(reward: Reward) {
        this.reward = reward
        add("completed: $reward")
    }

    override fun onBannerLoaded(ad: BannerAd) = add("loaded")
    override fun onBannerFailedToLoad(ad: BannerAd, error: AdError) = add("failed to load: $error")
    override fun onBannerImpression(ad: BannerAd) = add("impression")
    override fun onBannerClicked(ad: BannerAd) = add("clicked")

}
