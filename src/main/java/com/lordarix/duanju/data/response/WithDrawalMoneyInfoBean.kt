package com.lordarix.duanju.data.response

/** The amounts that can be withdrawn to Alipay or WeChat, and the rule lines. */
data class WithDrawalMoneyInfoBean(
    val alipay: List<WithDrawalMoneyInfo>? = null,
    val weixin: List<WithDrawalMoneyInfo>? = null,
    val rules: List<String>? = null,
)
