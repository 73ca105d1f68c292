package com.lordarix.duanju.ui.dialog

import java.io.Serializable

/**
 * 剧场数据
 * theaterId: 短剧ID
 * score:     评分
 */
data class TheaterInfo(
    val theaterId: Int,
    val score: String,
    val num: Int
): Serializable
