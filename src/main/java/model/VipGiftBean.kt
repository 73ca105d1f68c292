package model

/** The VIP gift received: how many days of VIP were given. */
data class VipGiftBean(
    val vip_days: Int = 0,
    val expired_timestamp: Long = 0L,
)

/** The VIP gift's rule and the user's status (0 waiting, 1 to receive, 2 received); is_open 1 turns it on. */
data class VipGiftsInfoBean(
    val is_open: Int = 0,
    val theater_limit: Int = 0,
    val watch_duration_limit: Long = 0L,
    val status: Int = 0,
)
