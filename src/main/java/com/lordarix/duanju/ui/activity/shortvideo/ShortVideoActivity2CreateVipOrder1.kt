/*
 * Creates a VIP order for the chosen goods and starts paying for it. The auto_rene flag picks a
 * signing order or a one-off order from the view model. A VipPayBean result puts its order id on
 * the activity and in ConfigPresenter.kv, then reports the confirm click with a
 * ShortVideoActivity2OpenPay1 built from the goods, the pay bean and the theater id, and then
 * shows a loading view. Finally pay_way picks the payment path: 2 starts Alipay and 1 hands
 * wx_pay_param to PayManager. Any other result calls fail when it is given.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import activity.AppHelper
import android.util.Log
import androidx.media3.exoplayer.drm.s_2
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.log.ActionType
import loading.AdApi
import pay.PayManager
import tracker.EventTracker

internal suspend fun com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2.createVipOrderFlow(
    bean: com.lordarix.duanju.data.response.member.VipGoodsBean,
    activity: com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2,
    position: Int,
    theaterId: Int?,
    fail: (() -> Unit)?
) {
    // Auto-renewing goods need a signing order instead of a one-off order
    val result = if (bean.auto_rene) {
        activity.viewModel.createVipSignOrder(bean.product_id, position)
    } else {
        activity.viewModel.createVipOrder(bean.product_id, position)
    }
    if (result is VipPayBean) {
        val payBean = result
        val goodsBean = bean
        val theaterIdArg = theaterId
        val orderId = payBean.order_id
        activity.orderId = orderId
        // The kv copy under "order_id" lets the id be read back from the store, not only from this
        // activity instance.
        ConfigPresenter.kv.encode("order_id", orderId)
        val afterPayFlow = ShortVideoActivity2OpenPay1(goodsBean, payBean, activity, theaterIdArg)
        EventTracker.report("pop_pay_page_confirm_click", "page_drama_detail", ActionType.EVENT_TYPE_CLICK, afterPayFlow)
        AdApi.showLoading(activity, "\u652f\u4ed8\u4e2d...", null)
        if (payBean.pay_way == 2) {
            val payParam = payBean.ali_pay_param
            // Alipay is started on a background thread
            Thread(s_2(activity, payParam, 1, AppHelper())).start()
        } else if (payBean.pay_way == 1) {
            // The WeChat path keeps the pay bean on the activity and sets shouldShowNoPay only
            // after pay has been called, so the log prints its earlier value.
            activity.vipPayBean = payBean
            PayManager.instance.pay(payBean.wx_pay_param)
            Log.i("lordaRixLog", "\u652f\u4ed8\u4e2d 1 ${activity.shouldShowNoPay}")
            activity.shouldShowNoPay = true
        }
    } else if (fail != null) {
        fail()
    }
}
