package com.lordarix.duanju.app.player.barrage.data

/** One barrage (danmaku) comment of an episode, shown offset_mill_seconds into the video. */
data class BarrageItem(
    val content: String = "",
    val offset_mill_seconds: Long = 0L,
)
