package com.lordarix.duanju.data.response

/** Daily update plan of a running theater. */
data class UpConfig(
    /** update time of day, seconds */
    val theater_parent_update_time: Long = 0L,
    /** episodes added per update */
    val num: Int = 0,
)
