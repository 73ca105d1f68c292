package com.lordarix.duanju.data.response

/** The user's K币 balance. */
data class BalanceBean(
    val balance: Int = 0,
)
