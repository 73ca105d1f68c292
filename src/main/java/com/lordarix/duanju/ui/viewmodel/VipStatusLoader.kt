/*
 * Requests VIP info through rxHttpRequest and stores the awaited result in vipStatusData.
 */
package com.lordarix.duanju.ui.viewmodel

import unnamed.VipCommonUtils

fun MainViewModel.getVipStatus() {
    rxHttpRequest {
        onRequest = {
            vipStatusData.value = VipCommonUtils.fetchVipInfo().await()
        }
    }
}
