package com.lordarix.duanju.data.response

/** The sign-in calendar. status 1 = sign-in shown, 2 = hidden; now_date is today, "yyyy-MM-dd". */
data class SignListBean(
    val status: Int = 0,
    val now_date: String = "",
    val sign_in_list: List<SignListInfoBean>? = null,
) {
    /** The calendar days (same as sign_in_list). */
    val list: List<SignListInfoBean>?
        get() = sign_in_list
}
