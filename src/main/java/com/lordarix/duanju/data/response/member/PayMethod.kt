package com.lordarix.duanju.data.response.member

/** The pay method as stored for the next default choice ("last_pay_way_select"). */
enum class PayMethod(val value: String) {
    WECHAT("wechat"),
    ALIPAY("alipay"),
}
