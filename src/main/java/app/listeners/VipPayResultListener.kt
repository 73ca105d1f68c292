package app.listeners

import com.lib.common.util.Toaster
import com.lordarix.duanju.pay.alipay.AlipayUtil
import com.lordarix.duanju.ui.activity.NewVipPayContinueActivity
import loading.AdApi

/**
 * The Alipay result of the continue-pay page (MultiObserver kind 8, delivered on the main thread):
 * the loading is hidden first; success and "still processing" ask the server for the order state,
 * a cancel or a failure only shows a message and leaves the page open.
 */
class VipPayResultListener(val activity: NewVipPayContinueActivity) : AlipayUtil.PayResultListener {

    override fun onPayResult(result: Map<String, String>) {
        AdApi.dismissLoading()
        when (result["resultStatus"]) {
            "9000", "8000", "6004" -> activity.queryPayResultIfAlive()
            "6001" -> Toaster.toastShort("您已取消支付")
            else -> Toaster.toastShort(result["memo"]?.takeIf { it.isNotEmpty() } ?: "支付失败")
        }
    }
}
