/*
 * Creates a VIP order for the chosen goods. When the result is a VipPayBean, it records the order
 * id, logs a confirm-click event, shows a loading indicator and starts payment according to
 * pay_way. Any other result just dismisses the loading and VIP dialogs.
 */
package com.lordarix.duanju.ui.activity.collection

import androidx.media3.exoplayer.drm.s_2
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.log.ActionType
import loading.AdApi
import pay.PayManager
import tracker.EventTracker
import activity.AppHelper

/**
 * auto_rene selects the sign order over the plain order, and both calls receive index as from.
 */
suspend fun VideoCollectionDetailsActivity.handleVipOrder(
    goodsBean: VipGoodsBean,
    index: Int
) {
    // 创建订单
    val orderResult = if (goodsBean.auto_rene) {
        // 自动续费订单
        viewModel.createVipSignOrder(
            productId = goodsBean.product_id,
            from = index
        )
    } else {
        // 普通订单
        viewModel.createVipOrder(
            productId = goodsBean.product_id,
            from = index
        )
    }

    if (orderResult is VipPayBean) {
        // 执行支付
        orderId = orderResult.order_id
        val params = OpenPayReport(goodsBean, orderResult, this)
        EventTracker.track(
            eventName = "pop_pay_page_confirm_click",
            pageName = "theater_collection_feed",
            eventType = ActionType.EVENT_TYPE_CLICK,
            params = params
        )

        AdApi.showLoading(this, "支付中...", null)

        // pay_way 2 runs s_2 with ali_pay_param on a new thread; pay_way 1 stores pendingPayBean
        // before calling pay and sets isWxPaying afterwards.
        if (orderResult.pay_way == 2) {
            Thread(
                s_2(
                    this,
                    orderResult.ali_pay_param,
                    1,
                    AppHelper()
                )
            ).start()
        } else if (orderResult.pay_way == 1) {
            // 微信支付
            pendingPayBean = orderResult
            PayManager.WeChatPayManager.pay(orderResult.wx_pay_param)
            isWxPaying = true
        }
    } else {
        loadingDialog?.dismiss()
        vipDialog?.dismiss()
    }
}
