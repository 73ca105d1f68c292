package com.lordarix.duanju.data.response

/** The user's K币 balances after an unlock. */
data class AccountInfoBean(
    val free_kb: Int = 0,
    val charge_kb: Int = 0,
)
