package com.zenvovel.ads.unity.extensions

import android.view.Gravity

// Maps the plugin's numeric ad position codes to a layout gravity (top-left by default)
fun Int.getAsLayoutGravity() = when (this) {
    // Codes above 6, and 0 or negatives, fall through to top-left.
    1 -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
    2 -> Gravity.TOP or Gravity.RIGHT
    3 -> Gravity.CENTER
    4 -> Gravity.BOTTOM or Gravity.LEFT
    5 -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    6 -> Gravity.BOTTOM or Gravity.RIGHT
    else -> Gravity.TOP or Gravity.LEFT
}
