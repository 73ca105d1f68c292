package com.lordarix.duanju.data.response.member

/** A running member price-off activity. price_off_duration_seconds is its end time, seconds. */
data class MemberActivitiesBean(
    val price_off_duration_seconds: Long = 0L,
    val goods_item: VipGoodsBean? = null,
    val user_group: String? = null,
    val darpu_range: String? = null,
)
