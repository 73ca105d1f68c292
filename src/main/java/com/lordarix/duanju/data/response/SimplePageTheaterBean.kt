package com.lordarix.duanju.data.response

/** A theater in a simple list (basic mode, young mode). is_over 2 = finished. */
data class SimplePageTheaterBean(
    val theater_parent_id: Int = 0,
    val title: String = "",
    val cover_url: String? = null,
    val introduction: String? = null,
    val is_over: Int = 0,
    val total: Int = 0,
)
