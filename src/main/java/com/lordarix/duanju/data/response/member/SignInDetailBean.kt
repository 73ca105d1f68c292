package com.lordarix.duanju.data.response.member

/** Sign-in state of the new-user sign-in task. */
data class SignInDetailBean(
    /** days signed in so far */
    /** whether the sign-in dialog is to be shown */
    val is_show: Boolean = false,
    /** texts of the dialog */
    val top_title: String? = null,
    val top_desc: String? = null,
    val bottom_desc: String? = null,
    val sign_days: Int = 0,
    /** 1 = signed in today */
    val today_signed: Int = 0,
    val list: List<SignInDayBean> = emptyList(),
) {
    /** One day of the sign-in calendar. */
    data class SignInDayBean(
        val day: Int = 0,
        val coin: Int = 0,
        /** 1 = signed */
        val status: Int = 0,
    )
}
