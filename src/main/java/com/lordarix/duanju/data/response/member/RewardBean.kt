package com.lordarix.duanju.data.response.member

/** Coins (or K币) received for a task reward. */
data class RewardBean(
    val coin: Int = 0,
    val kb: Int = 0,
)
