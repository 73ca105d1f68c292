package com.lordarix.duanju.data.response

/** Result of following (collecting) a theater. is_collect: 1 = followed, 2 = not. */
data class TheaterFollowBean(
    val theater_parent_id: Int = 0,
    val is_collect: Int = 2,
    val collect_number: Int = 0,
    /** The followed theaters of one page (v2/theater/collect/record_pre). */
    val list: List<CollectTheaterBean>? = null,
)
