package com.lordarix.duanju.data.response.member

/** A created order. pay_way 1 = WeChat (wx_pay_param), 2 = Alipay (ali_pay_param). */
data class VipPayBean(
    val order_id: String = "",
    val pay_way: Int = 0,
    val wx_pay_param: WxVipPayBean? = null,
    /** Alipay order string */
    val ali_pay_param: String? = null,
)
