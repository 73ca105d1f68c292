package com.lordarix.duanju.data.response

/** One day of the sign-in calendar. status 1 = signed. */
data class SignListInfoBean(
    val day: Int = 0,
    /** "yyyy-MM-dd" */
    val sign_in_date: String = "",
    /** coins for signing in that day */
    val reward: Int = 0,
    val status: Int = 0,
)
