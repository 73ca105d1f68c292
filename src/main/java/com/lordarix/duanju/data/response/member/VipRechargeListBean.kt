package com.lordarix.duanju.data.response.member

/** One page of the user's VIP orders; last_id and page ask for the next page. */
data class VipRechargeListBean(
    val list: List<Order> = emptyList(),
    val last_id: Int = 0,
    val page: Int = 0,
) {
    data class Order(
        val order_id: String? = null,
        val product_name: String? = null,
        /** yuan, display string */
        val price: String? = null,
        val created_at: String? = null,
    )
}
