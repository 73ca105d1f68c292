package com.lordarix.duanju.data.response

import com.lordarix.duanju.data.response.member.VipGoodsBean

/** The VIP product recommended on the play page. */
data class RecommendVipBean(
    val item: VipGoodsBean? = null,
)
