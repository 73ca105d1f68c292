package com.lordarix.duanju.app.player.barrage.data

/** Where a barrage being written belongs: theater, episode and the playback position. */
data class BarrageInputData(
    val parentId: Int,
    val theaterId: Int,
    val theaterNum: Int,
    val offsetMilliSeconds: Long,
)
