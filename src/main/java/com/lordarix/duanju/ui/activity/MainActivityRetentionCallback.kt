/*
 * Turns the retention dialog's buttons into actions on MainActivity. Pay creates a VIP order
 * through the activity's view model, stores its order id, reports the click, and starts the
 * payment route for the order's pay_way. Close dismisses the dialog. Dismiss may refresh the
 * floating view and reports a close click. Pay and dismiss report popup clicks with the product
 * values of the bean bound at creation.
 */
package com.lordarix.duanju.ui.activity

import activity.AppHelper
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.drm.s_2
import tracker.EventTracker
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.RetentionBean
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.view.RetentionDialog
import kotlinx.coroutines.launch
import loading.AdApi
import pay.PayManager.WeChatPayManager

class MainActivityRetentionCallback(
    private val activity: MainActivity,
    private val bean: RetentionBean
) : RetentionDialog.RetentionCallback {
    override fun onCancel() {
        activity.retentionDialog?.dismiss()
    }

    override fun onPay(goods: VipGoodsBean, payMethod: Int) {
        activity.viewModel.postPopupClick("click", "pay",
            ConfigPresenter.originSource,
            bean.user_layer_id.toString(), bean.good.product_id.toString(), bean.good.price.toString(), bean.good.market_price.toString())
        activity.lifecycleScope.launch {
            // auto_rene selects a sign order instead of a one-time order. Either result must be a
            // VipPayBean to continue.
            val data = if (goods.auto_rene) {
                activity.viewModel.createVipSignOrder(goods.product_id, payMethod)
            } else {
                activity.viewModel.createVipOrder(goods.product_id, payMethod)
            }
            if (data is VipPayBean) {
                // MainActivity polls this orderId after event 1112.
                activity.orderId = data.order_id
                EventTracker.report(
                    "pop_pay_page_confirm_click",
                    activity.statPageName(),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    add("${goods.price} + ${goods.product_name}", "amount")
                    add(data.order_id, "order_id")
                    add(0, "user_group")
                }
                AdApi.showLoading(activity, "支付中...", null)
                // pay_way 2 runs s_2 with ali_pay_param on a new thread. pay_way 1 stores
                // pendingPayBean before calling pay, so that a later 1107 event can cancel this
                // order.
                if (data.pay_way == 2) {
                    val runnable =
                        s_2(activity, data.ali_pay_param, 1, AppHelper())
                    val payTread = Thread(runnable)
                    payTread.start()
                } else if (data.pay_way == 1) {
                    activity.pendingPayBean = data
                    WeChatPayManager.pay(data.wx_pay_param)
                }
            } else {
                // When no VipPayBean comes back, the dialog is simply dismissed.
                activity.retentionDialog?.dismiss()
            }
        }
    }

    override fun onDismiss() {
        // The floating view is refreshed only when the stored ORINGIN_AT_TIME value is non-zero.
        if(ConfigPresenter.kv.decodeInt("ORINGIN_AT_TIME", 0) != 0){
            activity.refreshDragView()
        }
        activity.viewModel.postPopupClick("click", "close",
            ConfigPresenter.originSource,
            bean.user_layer_id.toString(), bean.good.product_id.toString(), bean.good.price.toString(), bean.good.market_price.toString())
    }
}
