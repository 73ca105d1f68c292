/*
 * Single poll: waits one second, decrements activity.pollCount, then queries the order status of
 * activity.pendingOrderId.
 */
package com.lordarix.duanju.ui.activity

import unnamed.VipCommonUtils

/**
 * 轮询：延时1秒后请求一次接口
 */
internal class SignPollingLoop internal constructor(
    private val activity: NewVipRechargeActivity

) {
    suspend fun run() {
        VipCommonUtils.delayCoroutine(1000)
        activity.pollCount--
        activity.viewModel.queryOrderStatus(activity.pendingOrderId)
    }
}
