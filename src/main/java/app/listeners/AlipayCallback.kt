/*
 * Handles payment auth callbacks for NewVipPayContinueActivity. Each callback first dismisses the
 * AdApi loading indicator. Start and end both ask the activity to check the payment result, and
 * start also shows a "confirming" toast. An error only shows its message. A cancel shows a toast,
 * tells the view model and finishes the activity.
 */
package app.listeners

import ad.AdApi
import com.lib.common.util.Toaster
import com.lordarix.duanju.pay.alipay.AlipayUtil
import com.lordarix.duanju.ui.activity.NewVipPayContinueActivity

class AlipayCallback(val activity: NewVipPayContinueActivity) : AlipayUtil.AuthStatusListener {
        override fun onAuthStart() {
            AdApi.dismissLoading()
            Toaster.toastShort("支付结果确认中")

            activity.checkPayResult()
        }

        override fun onAuthEnd() {
            AdApi.dismissLoading()
            activity.checkPayResult()
        }

        override fun onAuthError(errType: String?, errMsg: String) {
            AdApi.dismissLoading()
            Toaster.toastShort(errMsg)
        }

        override fun onAuthCancel() {
            AdApi.dismissLoading()
            Toaster.toastShort("您已取消支付")
            activity.viewModel.onPayCanceled()
            activity.finish()
        }
    }
