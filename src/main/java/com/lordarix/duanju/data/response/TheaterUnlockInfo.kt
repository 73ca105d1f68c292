package com.lordarix.duanju.data.response

/**
 * One unlocked episode of a theater.
 * unlock_type: 2 = K币, 3 = ad, 4 = retention/permission gift.
 */
data class TheaterUnlockInfo(
    val theater_id: Int = 0,
    val num: Int? = null,
    val unlock_type: Int? = null,
    /** 1 when the K币 unlock was made by auto consume */
    val is_auto_consume: Int? = null,
)
