/*
 * Loads the first-welfare VIP offer into firstWelfareGoods, using the stored cold_start_count
 * value and the activity VIP dialog request type.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.response.VipRequestType
import unnamed.VipCommonUtils

internal suspend fun ShortVideoViewModel.loadFirstWelfareVipData() {
    firstWelfareGoods.value = VipCommonUtils.fetchStayPop(
        SPUtils.get(1, "cold_start_count"),
        VipRequestType.ACTIVITY_VIP_DIALOG.value
    ).await()
}
