package com.lordarix.duanju.data.response

/** Coins granted after watching the ad of a today-task reward. */
data class TodayTaskWatchAdResult(
    val coin_value: Int = 0,
)
