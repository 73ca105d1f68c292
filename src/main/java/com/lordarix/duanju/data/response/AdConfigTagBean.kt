package com.lordarix.duanju.data.response

/** Where ads are put into a feed: first at position start, then every interval items. */
data class AdConfigTagBean(
    val start: Int = 0,
    val interval: Int = 0,
)
