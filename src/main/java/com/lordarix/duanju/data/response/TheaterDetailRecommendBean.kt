package com.lordarix.duanju.data.response

/** Theaters recommended on the play page of a theater. */
data class TheaterDetailRecommendBean(
    val list: List<JumpTheaterItemBean>? = null,
)
