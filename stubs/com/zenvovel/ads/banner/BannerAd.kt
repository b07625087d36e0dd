// Stand-in for the Zenvovel Ads SDK core's banner view. The SDK's ad server, which picks a network
// for an ad unit, is an ad service and is not rebuilt: a load shows a plain placeholder of adSize.
package com.zenvovel.ads.banner

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdSize

class BannerAd(context: Context) : FrameLayout(context) {

    interface Listener {
        fun onBannerLoaded(ad: BannerAd)
        fun onBannerFailedToLoad(ad: BannerAd, error: AdError)
        fun onBannerImpression(ad: BannerAd)
        fun onBannerClicked(ad: BannerAd)
    }

    private val handler = Handler(Looper.getMainLooper())

    var adUnitId = ""
    var adSize: AdSize? = null
    var listener: Listener? = null
    var autoRefreshTime = 0L

    val adWidth get() = adSize?.width ?: 0
    val adHeight get() = adSize?.height ?: 0
    val adWidthPx get() = (adWidth * resources.displayMetrics.density).toInt()
    val adHeightPx get() = (adHeight * resources.displayMetrics.density).toInt()
    val isAutoRefreshEnabled get() = autoRefreshTime > 0

    var isLoading = false
        private set
    var isDestroyed = false
        private set

    fun loadAd() {
        if (isDestroyed || isLoading) return
        isLoading = true
        handler.post {
            isLoading = false
            if (isDestroyed) return@post
            if (adUnitId.isEmpty()) {
                listener?.onBannerFailedToLoad(this, AdError.INVALID_PARAMS)
                return@post
            }
            removeAllViews()
            addView(View(context).apply {
                setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5))
                setOnClickListener { listener?.onBannerClicked(this@BannerAd) }
            }, LayoutParams(adWidthPx, adHeightPx))
            listener?.onBannerLoaded(this)
            listener?.onBannerImpression(this)
        }
    }

    fun destroy() {
        isDestroyed = true
        isLoading = false
        handler.removeCallbacksAndMessages(null)
        removeAllViews()
    }

}
