package com.lordarix.duanju.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lib.common.ext.showToast
import com.lordarix.duanju.data.response.member.VipOrderStatus
import kotlinx.coroutines.launch
import loading.AdApi

/**
 * kind 0: the page was opened to show its VIP offer (ShowDialogsSequence); kind 1: an order's
 * status after a payment came back. A paid order refreshes the page (the user is VIP now); an
 * unpaid one is asked again a second later (SignPollingLoop) until pollCount is used up.
 */
class NewVipRechargeStateObserver(private val activity: NewVipRechargeActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            if (value == true) activity.lifecycleScope.launch { ShowDialogsSequence(activity).run() }
            return
        }
        val status = value as VipOrderStatus
        if (status.is_success) {
            AdApi.dismissLoading()
            activity.pendingOrderId = ""
            "支付成功".showToast()
            activity.viewModel.onPaySuccess()
        } else if (activity.pollCount <= 0) {
            AdApi.dismissLoading()
            (status.pay_status_desc ?: "支付完成，支付结果查询中...").showToast()
        } else {
            activity.lifecycleScope.launch { SignPollingLoop(activity).run() }
        }
    }
}
