package com.lordarix.duanju.data.response.member

import com.google.gson.Gson

/** The order a user left unpaid, shown again in the pay-order dialog. */
data class VipOrderPayInfoBean(
    val order_detail: OrderDetail? = null,
) {
    /** amount is in fen; pay_type 1 = WeChat, 2 = Alipay. */
    data class OrderDetail(
        val order_id: String? = null,
        val product_name: String? = null,
        val amount: Int = 0,
        val pay_type: Int = 0,
        val goods_item: VipGoodsBean? = null,
    )

    companion object {
        /** The report's ext attribute: the order's id, product, amount and pay type as JSON. */
        @JvmStatic
        fun createExt(detail: OrderDetail?): String {
            if (detail == null) return ""
            return Gson().toJson(
                mapOf(
                    "order_id" to detail.order_id.orEmpty(),
                    "product_name" to detail.product_name.orEmpty(),
                    "amount" to detail.amount,
                    "pay_type" to detail.pay_type,
                )
            )
        }
    }
}
