/*
 * Links account and user-layer ids to a VIP goods item; is_show defaults to true and can be
 * changed later.
 */
package com.lordarix.duanju.data.response

import com.lordarix.duanju.data.response.member.VipGoodsBean

data class RetentionBean(
    val account_id: Int = 0,
    val user_layer_id: Int = 0,
    val product_id: String = "",
    val created_at: Int = 0,
    val duration: Int = 0,
    val good: VipGoodsBean,
    var is_show:Boolean = true, //是否显示弹框
)
