package com.lordarix.duanju.app.player.barrage.data

import api.ApiError

/** The outcome of sending a barrage: its text and the server's answer. */
data class BarrageResult(
    val content: String,
    val result: ApiError,
)
