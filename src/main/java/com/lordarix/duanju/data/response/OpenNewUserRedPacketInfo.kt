package com.lordarix.duanju.data.response

/** Result of opening the new-user red packet. */
data class OpenNewUserRedPacketInfo(
    /** coins (or cash, see money) received */
    val coin: Int = 0,
    val money: String? = null,
    val title: String? = null,
)
