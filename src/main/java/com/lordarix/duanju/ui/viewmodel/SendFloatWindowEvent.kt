/*
 * Reports a click on the persuasive float window as float_window_click (id "31"), tagged with the
 * tab from ConfigPresenter.originTabName. The strategy, SKU and price go into a map that Gson
 * turns into the ext_body string. The report's result is serialized and handed to
 * viewModel.logSender.isEnabled on the caller's dispatcher.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import java.util.HashMap

suspend fun sendFloatWindowEvent(
    strategyId: String,
    skuId: String,
    money: String?,
    clickContent: String,
    action: String,
    source: String,
    vid: String,
    eid: String,
    sort: String,
    viewModel: ShortVideoViewModel
) {
    // For example, money " 12.5 " becomes "1250", while null or "abc" becomes an empty string, so
    // the money key is always present.
    val property: MutableMap<String, String> = HashMap()
    property["strategy_id"] = strategyId
    property["sku_id "] = skuId
    //金额乘以100并取整, 无法解析时为空
    property["money"] = money?.trim()?.toDoubleOrNull()?.let { Math.round(it * 100).toString() } ?: ""

    val json = EventReporter.report(
        AppContext.application, mapOf(
            "event_id" to "31",
            "event_name" to "float_window_click",
            "click_content" to clickContent,
            "popup_name" to "persuasive_float_window",
            "action" to action,
            "tab_name" to ConfigPresenter.originTabName,
            "source" to source,
            "vid" to vid,
            "eid" to eid,
            "sort" to sort,
            "ext_body" to Gson().toJson(property)
        )
    )
    viewModel.logSender.isEnabled(Gson().toJson(json))
}
