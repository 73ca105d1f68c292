package com.lordarix.duanju.data.response.member

/** Pay ways a product allows (VipGoodsBean.pay_way). */
object VipPayWay {
    /** both WeChat and Alipay */
    const val ALL = 0
    const val WECHAT = 1
    const val ALIPAY = 2
}
