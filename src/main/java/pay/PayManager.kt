package pay

import com.lordarix.duanju.data.response.member.WxVipPayBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * WeChat payment: [WeChatPayManager] holds the registered WeChat API (set at SDK start) and sends
 * the order's pay request; the result comes back through WeChat's pay callback activity.
 */
class PayManager private constructor() {

    /** Sends the pay request of an order; false when there is nothing to pay or it was not sent. */
    fun pay(param: WxVipPayBean?): Boolean = WeChatPayManager.pay(param)

    companion object {
        @JvmStatic
        val instance: PayManager by lazy { PayManager() }
    }

    class Holder {
        companion object {
            @JvmField
            val INSTANCE: PayManager = PayManager.instance

            val instance: PayManager
                get() = INSTANCE
        }
    }

    object WeChatPayManager {
        lateinit var api: IWXAPI

        val instance: WeChatPayManager
            get() = this

        fun isWeChatInstalled(): Boolean = ::api.isInitialized && api.isWXAppInstalled

        fun payWithWeChat(param: WxVipPayBean?): Boolean = pay(param)

        fun pay(param: WxVipPayBean?): Boolean {
            if (param == null || !::api.isInitialized) return false
            val req = PayReq().apply {
                appId = param.appid
                partnerId = param.partnerid
                prepayId = param.prepayid
                packageValue = param.packageValue
                nonceStr = param.noncestr
                timeStamp = param.timestamp
                sign = param.sign
            }
            return api.sendReq(req)
        }
    }
}
