package com.lordarix.duanju.data.response.member

/** One K币 record (got or spent). pay_amount is in fen; 0 = no money paid. */
data class KbListBean(
    val title: String? = null,
    val amount: Int = 0,
    val pay_amount: Int = 0,
    val order_id: String? = null,
    val created_at: String? = null,
)
