/*
 * Loads the VIP recommend pop for argument 0 into memberActivities.
 */
package com.lordarix.duanju.ui.viewmodel

import unnamed.VipCommonUtils

internal suspend fun ShortVideoViewModel.loadVipCouponInfo() {
    memberActivities.value = VipCommonUtils.fetchVipRecommendPop(0).await()
}
