package com.lordarix.duanju.pay

/**
 * Result of a payment as posted to the pages: [payType] (2 WeChat, 4 Alipay), the WeChat
 * [prepayId] the result belongs to, the raw result JSON and the SDK's result message.
 */
class PaymentBean {
    var payType: Int = 0
    var prepayId: String? = null
    var jsonStrCallback: String = ""
    var payMsgBean: PayMsg<*>? = null

    /** The SDK's own result object (e.g. Alipay's result map). */
    class PayMsg<T> {
        var data: T? = null
    }
}
