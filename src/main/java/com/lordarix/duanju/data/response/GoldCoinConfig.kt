package com.lordarix.duanju.data.response

/** Gold coin task settings: length of one watch cycle, seconds. */
data class GoldCoinConfig(
    val gold_cycle_length: Int = 60,
)
