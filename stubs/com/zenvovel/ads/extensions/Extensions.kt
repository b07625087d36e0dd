// Stand-in for the Zenvovel Ads SDK core: its view and unit helpers.
package com.zenvovel.ads.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup

fun Context.pixelsToIntDips(px: Int) = (px / resources.displayMetrics.density).toInt()

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
