package com.lordarix.duanju.data.response.member

/** One page of K币 records. */
data class PlayDetailRedPackageBean(
    val items: List<KbListBean>? = null,
)
