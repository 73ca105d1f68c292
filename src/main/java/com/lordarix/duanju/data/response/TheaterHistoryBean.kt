package com.lordarix.duanju.data.response

/** One page of the watch history. */
data class TheaterHistoryBean(
    val total: Int = 0,
    val list: List<HistoryBean>? = null,
)
