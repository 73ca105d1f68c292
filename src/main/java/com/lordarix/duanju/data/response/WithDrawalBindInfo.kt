package com.lordarix.duanju.data.response

/** The payee accounts the user has bound for withdrawals. */
data class WithDrawalBindInfo(
    val info: List<WithDrawalInfo> = emptyList(),
)
