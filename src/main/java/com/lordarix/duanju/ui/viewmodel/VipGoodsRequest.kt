/*
 * Fetches the goods list, seeds each qualifying item's countdown from its timeout, then posts the
 * whole bean.
 */
package com.lordarix.duanju.ui.viewmodel

import unnamed.VipCommonUtils

internal suspend fun requestVipGoods(
    type: Int,
    refresh: Boolean,
    goodsType: String,
    viewModel: ShortVideoViewModel
) {
    val bean = VipCommonUtils.fetchGoodsList(
        type,
        goodsType,
        refresh
    ).await()
    viewModel.vipGoods.apply {
        // The !! throws NullPointerException when items is null, so nothing is posted in that
        // case.
        for (item in bean.items?.iterator()!!) {
            item.apply {
                // For example, timeout_seconds 300 with an origin_product sets the countdown to
                // 300, while a timeout of 0 leaves the countdown unchanged.
                if (origin_product != null && timeout_seconds > 0) {
                    discount_goods_countdown = timeout_seconds
                }
            }
        }
        // postValue hands the value to the main thread, so this call works from any thread.
        postValue(bean)
    }
}
