package com.lordarix.duanju.data.response

/**
 * The "watch an ad for more coins" offer attached to a coin reward.
 * type 1: + fix_val; 2: up to + max; 3: doubled; 4: × (multi_val + 1).
 */
data class AdInfo(
    val type: Int = 0,
    val fix_val: Int = 0,
    val max: Int = 0,
    val multi_val: Int = 0,
)
