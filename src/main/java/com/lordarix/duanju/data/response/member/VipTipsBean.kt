package com.lordarix.duanju.data.response.member

/** One line of the notes under the VIP products. */
data class VipTipsBean(
    val tip: String = "",
)
