package com.lordarix.duanju.app.upgrade.model

/**
 * 获取版本更新信息
 */
data class UpgradeInfo(
    val id: Int,
    val title: String,
    val desc: String,
    val force: Boolean,
    val show: Boolean,
    val download: String,
    val version: String,
    val theater_rank_position:String?
)
