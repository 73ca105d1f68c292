package com.lordarix.duanju.data.response

/* 领取
奖励结构体  */
data class RedPacketRainResultBean(
    /* 奖励金币 */
    val coin_val:Int,
    val coin_ad_config_info: AdInfo?,
)
