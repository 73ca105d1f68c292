package com.lordarix.duanju.data.response

/** One bound payee account. type 1 = WeChat, 2 = Alipay; change_bind 1 = may be re-bound. */
data class WithDrawalInfo(
    val type: Int = 0,
    val nickname: String? = null,
    val payee_name: String? = null,
    val payee_id: String? = null,
    val change_bind: Int = 0,
)
