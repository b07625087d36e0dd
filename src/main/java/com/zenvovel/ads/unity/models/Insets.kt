package com.zenvovel.ads.unity.models

/**
 * Safe-area margins in pixels.
 */
data class Insets(
    val top: Int,
    val bottom: Int,
    val left: Int,
    val right: Int
)
