package com.lordarix.duanju.data.response

/** One page of followed theaters (with recommendations mixed in, see is_recommend). */
data class TheaterCollectFragmentBean(
    val list: List<CollectTheaterBean>? = null,
)
