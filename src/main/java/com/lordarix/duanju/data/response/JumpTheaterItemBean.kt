package com.lordarix.duanju.data.response

import com.lordarix.duanju.log.expose.ExposeEventHelper

/** A theater recommended at the end of the episode list. */
data class JumpTheaterItemBean(
    val theater_parent_id: Int = 0,
    val title: String = "",
    val cover_url: String? = null,
) {
    @Transient
    val expose: ExposeEventHelper = ExposeEventHelper()
}
