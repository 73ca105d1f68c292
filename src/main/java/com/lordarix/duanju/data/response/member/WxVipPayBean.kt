package com.lordarix.duanju.data.response.member

import com.google.gson.annotations.SerializedName

/** WeChat pay request parameters for an order, as the WeChat SDK's PayReq takes them. */
data class WxVipPayBean(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    @SerializedName("package")
    val packageValue: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = "",
)
