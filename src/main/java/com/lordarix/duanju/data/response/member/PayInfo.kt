package com.lordarix.duanju.data.response.member

/** The unpaid order the wait-pay pop is about. */
data class PayInfo(
    val order_id: String? = null,
)
