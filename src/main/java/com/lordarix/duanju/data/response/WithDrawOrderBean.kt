package com.lordarix.duanju.data.response

/** A created withdrawal order. */
data class WithDrawOrderBean(
    val order_id: String? = null,
    /** yuan, display string */
    val money: String? = null,
)
