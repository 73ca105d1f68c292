package com.lordarix.duanju.data.response

/** Result of liking an episode. */
data class TheaterLikeItBean(
    val theater_id: Int = 0,
    val is_like: Boolean = false,
    val like_num: Int = 0,
)
