package com.lordarix.duanju.data.response.member

/** Where the VIP entry of the play page leads (a router url). */
data class VipJumpBean(
    val jump_url: String? = null,
)
