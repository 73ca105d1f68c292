package com.lordarix.duanju.data.response.member

/** VIP rights: info for the grid, detail_info for the detail list. */
data class VipRightsListBean(
    val info: List<VipRightsBean>? = null,
    val detail_info: List<VipRightsBean>? = null,
)
