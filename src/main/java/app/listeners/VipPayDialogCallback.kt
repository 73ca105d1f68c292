/*
 * Answers the VIP order dialog for NewKBRechargeActivity. Confirming routes to the pay-continue
 * page with the order id, or an empty string when order_detail or order_id is null. Cancelling
 * tells the view model to cancel the payment.
 */
package app.listeners

import android.os.Bundle
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.data.response.member.VipOrderPayInfoBean
import com.lordarix.duanju.ui.activity.NewKBRechargeActivity
import com.lordarix.duanju.ui.dialog.NewVipOrderDialog as VipOrderDialog

class VipPayDialogCallback(val activity: NewKBRechargeActivity, val bean: VipOrderPayInfoBean) : VipOrderDialog.VipOrderDialogListener {
    override fun onConfirm() {
        RouterJump.getRouteURL("/app/newVipPayContinue").routerBy(
            activity,
            Bundle().apply {
                this.putString("orderId", bean.order_detail?.order_id ?: "")
            }
        )
    }

    override fun onCancel() {
        activity.viewModel.cancelPay()
    }
}
