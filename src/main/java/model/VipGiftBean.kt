package model

/** The VIP gift received: how many days of VIP were given. */
data class VipGiftBean(
    val vip_days: Int = 0,
    val expired_timestamp: Long = 0L,
)
