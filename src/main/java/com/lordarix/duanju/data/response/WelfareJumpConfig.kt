package com.lordarix.duanju.data.response

/** Welfare entries of the "me" page: router urls, and the bottom banner image. */
data class WelfareJumpConfig(
    val top_route_url: String? = null,
    val bottom_route_url: String? = null,
    val bottom_img_url: String? = null,
)
