package com.lordarix.duanju.data.response

/**
 * 红包雨数据结构
 */
data class RedPacketRainData(
    /* 红包总数量 */
    val red_count: Int = 0,
    /* 红包倒计时背景图 */
    val countdown_img:String?,
    /* 红包雨上背景图 */
    val background_top_img:String?,
    /* 红包雨下背景图 */
    val background_bottom_img:String?,
    /* 未点击的红包状态下 的红包图片 */
    val unclicked_img:String?,
    /* 已点击的红包状态下
    背景图 */
    val clicked_img:String?,
    /* 弹出弹窗
    背景图 */
    val retain_pop_img:String?,
)
