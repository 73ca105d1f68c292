package com.lordarix.duanju.data.response

/** The user's K币 balances after a K币 unlock. */
data class UserKbInfo(
    val free_kb: Int = 0,
    val charge_kb: Int = 0,
)
