package com.lordarix.duanju.data.response

/** Sign-in welfare of a user who came from an ad (delivery) channel. */
data class DeliveryUserSignInData(
    /** 1 = the welfare pop is to be shown */
    val is_show: Int = 0,
    /** days signed in */
    val sign_days: Int = 0,
    /** coins given today */
    val coin: Int = 0,
)
