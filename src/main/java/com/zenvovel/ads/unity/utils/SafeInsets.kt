/*
 * Reads the safe insets of the display cutout and copies them into a view's margins. get returns
 * null below Android P or when the window, decor view, root insets or cutout is missing. In that
 * case apply leaves the margins unchanged.
 */
package com.zenvovel.ads.unity.utils

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import com.zenvovel.ads.unity.models.Insets

object SafeInsets {

    fun apply(activity: Activity, layoutParams: ViewGroup.MarginLayoutParams) {
        val insets = get(activity) ?: return
        layoutParams.apply {
            bottomMargin = insets.bottom
            leftMargin = insets.left
            rightMargin = insets.right
            topMargin = insets.top
        }
    }

    fun get(activity: Activity): Insets? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null
        val window = activity.window ?: return null
        val decorView = window.decorView ?: return null
        val windowInsets = decorView.rootWindowInsets ?: return null
        // Root insets exist only after the view is attached, so calling this before then returns
        // null.
        val cutout = windowInsets.displayCutout ?: return null
        return Insets(
            top = cutout.safeInsetTop,
            bottom = cutout.safeInsetBottom,
            left = cutout.safeInsetLeft,
            right = cutout.safeInsetRight
        )
    }

}
