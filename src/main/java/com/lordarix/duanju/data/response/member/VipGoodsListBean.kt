package com.lordarix.duanju.data.response.member

/** Products offered on a recharge page. */
data class VipGoodsListBean(
    var items: MutableList<VipGoodsBean> = mutableListOf(),
    val user_group: String? = null,
    /** The user's spending range the goods were picked for, reported with the page's events. */
    val darpu_range: String? = null,
    val theater_parents_info: TheaterParentsInfoBean? = null,
)
