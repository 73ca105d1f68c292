/*
 * Builds the recharge_submit report from the sku, the current pay way and ConfigPresenter values,
 * then sends it through EventReporter and logs it. Afterwards it stores the sku id, the payment
 * and the money back on ConfigPresenter.
 */
package com.lordarix.duanju.ui.activity

import android.util.Log
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import unnamed.yuanToFen

/**
 * 上报充值提交事件，并记录本次提交的 sku、支付方式与金额
 */
suspend fun NewKBRechargeActivity.reportPaySubmit(sku: VipGoodsBean, orderType: String) {
    val skuId = sku.product_id.toString()
    // payWay 1 reports "weixin"; every other value, including unset ones, reports "Alipay".
    val payment = when (this.payWay) {
        1 -> "weixin"
        else -> "Alipay"
    }
    val money = sku.price.toString()
    val eventId = "10"
    val eventName = "recharge_submit"
    val entrance = ConfigPresenter.entrance
    val vipEntrance = ConfigPresenter.vipEntrance
    val balance = ConfigPresenter.kbNum.toString()
    val rank = ConfigPresenter.rank
    val categoryName = ConfigPresenter.categoryName
    // The money is reported in fen via yuanToFen, while the log line shows both the yuan text and
    // the fen value.
    val eventJson = mapOf(
        "event_id" to eventId,
        "event_name" to eventName,
        "entrance" to entrance,
        "vip_entrance" to vipEntrance,
        "balance" to balance,
        "order_type" to orderType,
        "sku_id" to skuId,
        "payment" to payment,
        "money" to yuanToFen(money),
        "rank" to rank,
        "category_name" to categoryName
    )
    val reportedEvent = EventReporter.report(this, eventJson)
    val moneyAppend = StringBuilder("提交订单 sku_id ").append(skuId).append(" payment ").append(payment).append(" money ").append(money).append(" moneyFen ").append(yuanToFen(money)).toString()
    Log.i("lordaRixLog", moneyAppend)
    logSender.isEnabled(Gson().toJson(reportedEvent))
    // ConfigPresenter keeps the yuan amount rather than the fen value, along with the sku id and
    // the payment.
    ConfigPresenter.skuId = skuId
    ConfigPresenter.payment = payment
    ConfigPresenter.money = money

}
