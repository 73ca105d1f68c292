package com.lordarix.duanju.data.response

import autobuy.AutoBuyItem

/** One page of K币 auto-buy records: the dramas whose episodes K-coins unlock by themselves. */
data class AutoBuyRecordListBean(
    val list: List<AutoBuyItem>? = null,
)
