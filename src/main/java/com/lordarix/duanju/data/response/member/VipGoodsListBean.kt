package com.lordarix.duanju.data.response.member

/** Products offered on a recharge page. */
data class VipGoodsListBean(
    var items: MutableList<VipGoodsBean> = mutableListOf(),
    val user_group: String? = null,
    val theater_parents_info: TheaterParentsInfoBean? = null,
)
