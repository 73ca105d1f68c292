package com.lordarix.duanju.data.response

/** Switches of the "me" page: whether VIP and K币 recharge are offered. */
data class ConfigsBean(
    val vip_recharge: Boolean = false,
    val vip_coin_recharge: Boolean = false,
)
