package com.lordarix.duanju.data.response

/** Fresh play urls of several episodes. */
data class PlayUrlListBean(
    val list: List<PlayUrlBean>? = null,
    /** the earliest expiry among the urls */
    val earliest_expiry_time: Long? = null,
)
