package com.lordarix.duanju.data.response.member

/**
 * The user's VIP state. status: 2 = VIP, 3 = expired, other = never VIP.
 * Timestamps are seconds.
 */
data class VipStatusBean(
    val status: Int = 0,
    val current_timestamp: Long = 0L,
    val expired_timestamp: Long = 0L,
    val free_kb: Int = 0,
    val charge_kb: Int = 0,
    val vip_privilege: List<String>? = null,
)
