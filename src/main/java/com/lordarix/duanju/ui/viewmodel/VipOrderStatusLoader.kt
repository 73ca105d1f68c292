/*
 * Requests the VIP order status for oid and stores the awaited result in vipOrderStatusData.
 */
package com.lordarix.duanju.ui.viewmodel

import unnamed.VipCommonUtils

fun MainViewModel.getVipOrderStatus(oid: String) {
    rxHttpRequest {
        onRequest = {
            vipOrderStatusData.value = VipCommonUtils.fetchVipOrderStatus(oid).await()
        }
    }
}
