/*
 * Handles the dialog callback on the renewal screen. On confirm, the fragment tagged
 * WxNotPayDialog is removed, allowing state loss. If the bean captured at construction carries
 * wx_pay_param, a loading view is shown, isWxPayPending is set and payment starts through
 * PayManager; the callback's own argument is not read. Cancel does nothing.
 */
package app.listeners

import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.ui.activity.NewVipPayContinueActivity
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import app.support.showLoading
import pay.PayManager as WxPayManager

class VipPayDialogCallback2(
    private val activity: NewVipPayContinueActivity,
    private val payBean: VipPayBean
) : WxNotPayDialog.Callback {
    override fun onConfirm(payBean: VipPayBean) {
        val fragment =
            this.activity.supportFragmentManager.findFragmentByTag("WxNotPayDialog")
        if (fragment != null) {
            this.activity.supportFragmentManager.beginTransaction().remove(fragment)
                .commitAllowingStateLoss()
        }
        val wxPayParam =
            this.payBean.wx_pay_param
        if (wxPayParam != null) {
            val activity: NewVipPayContinueActivity =
                this.activity
            showLoading(activity, "支付中...", null)
            activity.isWxPayPending = true
            WxPayManager.Holder.instance.pay(wxPayParam)
        }
    }

    override fun onCancel(payBean: VipPayBean) {}
}
