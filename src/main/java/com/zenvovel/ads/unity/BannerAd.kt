/*
 * Shows a library banner inside a full-screen RelativeLayout added over the activity's content.
 * The layout places the banner by a numeric position code and insets it away from display cutouts.
 * The banner and its container are built lazily. loadAd attaches the container and then loads the
 * ad. destroy destroys the banner and then detaches the container. Banner callbacks are relayed to
 * the optional public listener.
 */
package com.zenvovel.ads.unity

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdSize
import com.zenvovel.ads.extensions.removeFromParent
import com.zenvovel.ads.unity.extensions.getAsLayoutGravity
import com.zenvovel.ads.unity.utils.SafeInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class BannerAd(
    private val activity: Activity,
    val adUnitId: String,
    val adSize: AdSize,
    val adPosition: Int
) {

    /**
     * Built on first access by any getter, loadAd or buildContainer; being lazy, it runs after
     * adListener is assigned, so the relay is never null here.
     */
    private val bannerAd by lazy {
        val ad = com.zenvovel.ads.banner.BannerAd(activity)
        ad.adSize = adSize
        ad.adUnitId = adUnitId
        ad.listener = adListener
        ad
    }

    private val container by lazy { buildContainer() }
    /**
     * MainScope runs on the main dispatcher, so adding and removing views happens on the UI thread
     * whichever thread calls loadAd or destroy.
     */
    private val coroutineScope by lazy { MainScope() }

    var listener: com.zenvovel.ads.banner.BannerAd.Listener? = null
    val adHeight get() = bannerAd.adHeight
    val adHeightPx get() = bannerAd.adHeightPx
    val adWidth get() = bannerAd.adWidth
    val adWidthPx get() = bannerAd.adWidthPx
    var autoRefreshTime: Long
        get() = bannerAd.autoRefreshTime
        set(value) { bannerAd.autoRefreshTime = value }
    val isAutoRefreshEnabled get() = bannerAd.isAutoRefreshEnabled
    val isDestroyed get() = bannerAd.isDestroyed
    val isLoading get() = bannerAd.isLoading

    private val adListener = object : com.zenvovel.ads.banner.BannerAd.Listener {
        override fun onBannerClicked(ad: com.zenvovel.ads.banner.BannerAd) {
            listener?.onBannerClicked(ad)
        }

        override fun onBannerFailedToLoad(ad: com.zenvovel.ads.banner.BannerAd, error: AdError) {
            listener?.onBannerFailedToLoad(ad, error)
        }

        override fun onBannerImpression(ad: com.zenvovel.ads.banner.BannerAd) {
            listener?.onBannerImpression(ad)
        }

        override fun onBannerLoaded(ad: com.zenvovel.ads.banner.BannerAd) {
            listener?.onBannerLoaded(ad)
        }
    }

    fun destroy() {
        coroutineScope.launch {
            bannerAd.destroy()
            removeContainer()
        }
    }

    fun loadAd() {
        coroutineScope.launch {
            addContainer()
            bannerAd.loadAd()
        }
    }

    private fun addContainer() {
        // Repeated loadAd calls would otherwise add the same view twice, which Android rejects
        // because a view can have only one parent.
        if (container.parent != null) return
        activity.addContentView(container, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    private fun buildContainer() = RelativeLayout(activity).apply {
        // The container fills the screen and its gravity places the wrap-content banner; position
        // 5, for example, puts it at bottom centre.
        gravity = adPosition.getAsLayoutGravity()

        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        SafeInsets.apply(activity, layoutParams)

        addView(bannerAd, layoutParams)
    }

    private fun removeContainer() {
        container.removeFromParent()
    }

}
