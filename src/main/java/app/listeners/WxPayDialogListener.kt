/*
 * Callback for the unpaid-order dialog on the recharge screen. Confirming starts payment with the
 * bean given at construction and sets showNoPayDialog. Cancelling calls onPayDialogCancel on the
 * activity's view model.
 */
package app.listeners

import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.ui.activity.NewVipRechargeActivity
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import pay.PayManager as WxPayManager

class WxPayDialogListener(
    private val bean: VipPayBean,
    private val activity: NewVipRechargeActivity
) : WxNotPayDialog.Callback {
    override fun onConfirm(payBean: VipPayBean) {
        WxPayManager.Holder.instance.pay(bean.wx_pay_param)
        this.activity.showNoPayDialog = true
    }

    override fun onCancel(payBean: VipPayBean) {
        this.activity.viewModel.onPayDialogCancel()
    }
}
