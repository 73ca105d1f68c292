package com.lordarix.duanju.data.response.member

/** An order waiting to be paid. order_time is seconds; pay_type 1 = WeChat, 2 = Alipay. */
data class VipPayOrderDetailBean(
    val account: String? = null,
    val order_time: Long = 0L,
    val product_name: String? = null,
    val tag_url: String? = null,
    val market_price: String? = null,
    val price: String? = null,
    val desc: String? = null,
    val amount_saved: String? = null,
    val pay_type: Int = 0,
)
