package com.lordarix.duanju.data.response

/** Coins granted by a today-task, and the ad offer to get more. */
data class TodayTaskResult(
    val coin_value: Int = 0,
    val ad_info: AdInfo = AdInfo(),
)
