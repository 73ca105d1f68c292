package com.lordarix.duanju.data.response

/** An upcoming theater the user booked. online_time is when it goes online, seconds. */
data class AppointmentTheaterBean(
    val theater_parent_id: Int = 0,
    val title: String? = null,
    val cover_url: String? = null,
    val online_time: Long = 0L,
)
