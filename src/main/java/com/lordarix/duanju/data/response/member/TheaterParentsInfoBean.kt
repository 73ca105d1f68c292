package com.lordarix.duanju.data.response.member

/** K币 facts of the theater a recharge page was opened for. */
data class TheaterParentsInfoBean(
    /** K币 needed to unlock the rest of the theater */
    val max_kb: Int = 0,
)
