package com.lordarix.duanju.ui.activity

import api.AdApi
import com.lib.common.ext.showToast
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.member.VipOrderStatus

/**
 * Shows the outcome of the pay-status polling of the continue-payment page: a paid order closes
 * the page with the server's text, an unpaid or failed one shows why and leaves the page open.
 */
object VipPayObserver {

    fun handlePayStatus(activity: NewVipPayContinueActivity, status: Resource<VipOrderStatus>?) {
        if (status == null || status.isLoading()) return
        AdApi.hideLoading()
        val order = status.data
        if (status.isSuccessful() && order?.is_success == true) {
            (order.pay_status_desc ?: "开通成功").showToast()
            activity.finish()
        } else {
            (order?.pay_status_desc ?: status.msg ?: "支付未完成").showToast()
        }
    }
}
