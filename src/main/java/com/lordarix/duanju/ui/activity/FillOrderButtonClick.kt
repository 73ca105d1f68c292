/*
 * Continue-pay button handler: it reports a click event tagged with the order id, then asks the
 * view model for the pay request, which the activity's prePayLiveData observer carries out.
 */
package com.lordarix.duanju.ui.activity

import android.view.View
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/**
 * 继续支付按钮点击：上报点击并发起预支付
 */
class FillOrderButtonClick(private val activity: NewVipPayContinueActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        EventTracker.trackEvent("page_continue_pay_button_click", "page_continue_pay", ActionType.EVENT_TYPE_CLICK) {
            addParam(activity.viewModel.orderId, "order_id")
        }
        activity.viewModel.loadPrePay()
    }
}
