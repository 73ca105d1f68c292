/*
 * Reports a popup_click event (id 30) for the persuasive_popup. Pricing details are packed into a
 * separate ext_body map, which is turned into a JSON string before it joins the main event map.
 * The main map then goes through EventReporter.reportEvent and Gson to logSender.isEnabled.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import unnamed.VipCommonUtils
import java.util.HashMap

internal suspend fun ShortVideoViewModel.postPoPuPClick(
    strategyId: String,
    skuId: String,
    money: String,
    crossedOutMoney: String,
    clickContent: String,
    action: String,
    source: String,
    vid: String,
    eid: String,
    sort: String,
) {
    val extBody = HashMap<String, String>()
    extBody["strategy_id"] = strategyId
    extBody["sku_id "] = skuId
    // Both prices are stored after conversion by VipCommonUtils.yuanToFen, not as the raw strings
    // the caller passed in.
    extBody["money"] = VipCommonUtils.yuanToFen(money)
    extBody["crossed_out_money"] = VipCommonUtils.yuanToFen(crossedOutMoney)
    val context = AppContext.getApplication()
    // tab_name is read from ConfigPresenter.originTabName at call time, while popup_name is fixed.
    // ext_body is a nested JSON string, not a map.
    val eventParams = mapOf("event_id" to "30", "event_name" to "popup_click","click_content" to clickContent, "popup_name" to "persuasive_popup", "action" to action, "tab_name" to ConfigPresenter.originTabName,
        "source" to source, "vid" to vid, "eid" to eid, "sort" to sort,"ext_body" to Gson().toJson(extBody))
    val json = Gson().toJson(EventReporter.reportEvent(context, eventParams))
    logSender.isEnabled(json)
}
