package com.lordarix.duanju.data.response

import app.ads.VideoSourceUtils
import com.ss.ttvideoengine.source.DirectUrlSource

/** A fresh signed play url of one episode. video_expiry_time is when it stops working. */
data class PlayUrlBean(
    val theater_parent_id: Int = 0,
    val theater_id: Int = 0,
    val theater_num: Int = 0,
    val video_url: String? = null,
    val video_expiry_time: Long? = null,
) {
    /** The player source for this url, tagged with its expiry. */
    fun generalSourceByBean(): DirectUrlSource {
        return VideoSourceUtils.buildDirectSource(
            0,
            0,
            0,
            video_expiry_time ?: 0L,
            video_url.orEmpty()
        )
    }
}
