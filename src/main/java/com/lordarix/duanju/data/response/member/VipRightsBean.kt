package com.lordarix.duanju.data.response.member

/** One VIP right (benefit) as listed on the VIP page. */
data class VipRightsBean(
    val title: String? = null,
    val desc: String? = null,
    val image: String? = null,
)
