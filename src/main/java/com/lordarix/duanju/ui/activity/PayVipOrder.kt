/*
 * Creates a VIP or coin order through the recharge view model and starts the matching payment;
 * auto-renewing goods use the auto-renew order call, and all other goods use a plain order. On a
 * VipPayBean result it records the order ids on the activity, reports the order in the background,
 * shows a loading dialog and hands off to Alipay for pay_way 2 or WeChat for pay_way 1.
 */
package com.lordarix.duanju.ui.activity

import activity.AppHelper
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.pay.alipay.AlipayPayRunnable
import com.lordarix.duanju.ui.viewmodel.NewVipRechargeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loading.AdApi
import pay.PayManager

internal suspend fun payVipOrder(
    activity: NewKBRechargeActivity,
    bean: VipGoodsBean,
    i: Int
) {
    val vm = activity.viewModel as NewVipRechargeViewModel
    val mContext = activity

    val vipPayBean =
        if (bean.auto_rene) vm.createAutoRenewOrder(bean.product_id, i)
        else vm.createOrder(bean.product_id, i)
    // Any other result leaves the activity untouched and shows nothing.
    if (vipPayBean is VipPayBean) {
        val beanProductId = bean.product_id
        activity.payOrderId = vipPayBean.order_id
        activity.prepayId = vipPayBean.wx_pay_param?.prepayid
        val payType = if (mContext.isVipAgreementShown) "vip" else "k_coin"
        // GlobalScope ties this report to no lifecycle, so it is not cancelled when the activity
        // goes away.
        GlobalScope.launch(Dispatchers.IO){
            mContext.reportPayOrder(beanProductId, payType)
        }
        activity.isCreatingOrder = true
        AdApi.showLoading(mContext,"支付中...", null)
        if (vipPayBean.pay_way == 2) {
            val orderInfo = vipPayBean.ali_pay_param
            val payRunnable = AlipayPayRunnable(activity, orderInfo, 1, AppHelper())
            val payThread = Thread(payRunnable)
            payThread.start()
        } else if (vipPayBean.pay_way == 1) {
            activity.pendingPayBean = vipPayBean
            val payManager = PayManager.WeChatPayManager.instance
            val isWxInstalled: Boolean = payManager.isWeChatInstalled()
            if (!isWxInstalled) {
                AdApi.dismissLoading()
            }
            payManager.payWithWeChat(vipPayBean.wx_pay_param)
            // Set after payWithWeChat returns, together with pendingPayBean stored above, for the
            // activity to pick up later.
            activity.pendingPayResume = true
        }
    }
}
