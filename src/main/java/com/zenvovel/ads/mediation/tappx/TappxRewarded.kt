/*
 * Adapts a Tappx rewarded video to RewardedAdapter. load checks the app key, refreshes privacy
 * settings and starts loading with auto-show off; show plays the held video. rewardedListener maps
 * the SDK lifecycle onto mediation events: start counts as shown plus an impression, completion
 * grants a reward, close dismisses, and playback failure reports a render error. destroy frees the
 * video so a later load can create a new one.
 */
package com.zenvovel.ads.mediation.tappx

import android.app.Activity
import android.content.Context
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdException
import com.zenvovel.ads.mediation.RewardedAdapter
import com.zenvovel.ads.models.Extras
import com.zenvovel.ads.rewarded.models.Reward

class TappxRewarded : RewardedAdapter() {

    private var rewarded: TappxRewardedVideo? = null

    /* LISTENER */

    private val rewardedListener = object : TappxRewardedVideoListener {

        override fun onRewardedVideoClicked(rewarded: TappxRewardedVideo?) {
            logger.d("Rewarded clicked")
            listener?.onAdClicked()
        }

        override fun onRewardedVideoClosed(rewarded: TappxRewardedVideo?) {
            logger.d("Rewarded closed")
            listener?.onAdDismissed()
        }

        override fun onRewardedVideoCompleted(rewarded: TappxRewardedVideo?) {
            // The reward carries only a completion flag; no amount or type is read from the SDK.
            val reward = Reward(isCompleted = true)
            logger.d("Rewarded completed")
            listener?.onAdCompleted(reward)
        }

        override fun onRewardedVideoLoaded(rewarded: TappxRewardedVideo?) {
            logger.d("Rewarded loaded")
            listener?.onAdLoaded()
        }

        override fun onRewardedVideoLoadFailed(
            rewarded: TappxRewardedVideo?,
            error: TappxAdError?
        ) {
            val adError = TappxUtils.getAdError(error)
            logger.d("Rewarded failed to load: ${error?.name}")
            listener?.onAdFailedToLoad(adError)
        }

        override fun onRewardedVideoPlaybackFailed(rewarded: TappxRewardedVideo?) {
            logger.d("Rewarded failed to play video")
            // Playback failure happens at show time, so it goes to onAdFailedToShow rather than
            // the load-failure path.
            listener?.onAdFailedToShow(AdError.RENDER_ERROR)
        }

        override fun onRewardedVideoStart(rewarded: TappxRewardedVideo?) {
            logger.d("Rewarded shown")
            listener?.apply {
                onAdShown()
                onAdImpression()
            }
        }

    }

    /* ENTRYPOINTS */

    override fun destroy() {
        rewarded?.destroy()
        rewarded = null
    }

    override suspend fun load(context: Context, extras: Extras) {
        // Loading is skipped while a video is held, even one whose load already failed, until
        // destroy clears it.
        if (rewarded != null) return

        val appKey = extras.getString("appKey")?.takeIf { it.isNotEmpty() }
            ?: throw AdException(AdError.INVALID_PARAMS)

        TappxUtils.update(context)

        logger.d("Loading rewarded with app key $appKey")

        rewarded = TappxRewardedVideo(context, appKey).apply {
            // Auto-show off keeps playback waiting for show.
            setAutoShowWhenReady(false)
            setListener(rewardedListener)
            loadAd()
        }
    }

    override fun show(activity: Activity) {
        // Calling show before load, or after destroy, does nothing.
        val rewarded = rewarded ?: return
        logger.d("Showing rewarded ad")
        rewarded.show()
    }

}
