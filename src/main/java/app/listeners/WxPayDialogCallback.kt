/*
 * Answers the unpaid WeChat dialog. Confirming starts a WeChat payment with the wx_pay_param of
 * the vipBean captured at construction, not the payBean passed in, and then sets pendingPayResume
 * on the activity. Cancelling cancels the payment in the view model.
 */
package app.listeners

import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.ui.activity.NewKBRechargeActivity
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import pay.PayManager

class WxPayDialogCallback(val vipBean : VipPayBean,
                          val activity: NewKBRechargeActivity) : WxNotPayDialog.Callback {
    override fun onConfirm(payBean: VipPayBean) {
        PayManager.WeChatPayManager.instance.pay(vipBean.wx_pay_param)
        activity.pendingPayResume = true
    }

    override fun onCancel(payBean: VipPayBean) {
        activity.viewModel.cancelPay()
    }
}
