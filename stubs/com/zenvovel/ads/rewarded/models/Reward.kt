// Stand-in for the Zenvovel Ads SDK core: what a rewarded ad grants.
package com.zenvovel.ads.rewarded.models

data class Reward(
    val amount: Int = 0,
    val type: String = "",
    val isVerified: Boolean = false,
    val isCompleted: Boolean = false
)
