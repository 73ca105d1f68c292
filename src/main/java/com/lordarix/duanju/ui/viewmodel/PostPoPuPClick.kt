/*
 * Reports a tap on the persuasive popup as analytics event 30 (popup_click). It launches on
 * viewModelScope and packs the strategy, SKU and both prices into a JSON string under ext_body.
 * EventReporter.buildContentBean wraps that with the other fields, and the serialized bean goes to
 * logSender.isEnabled.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import core.AppContext
import kotlinx.coroutines.launch
import unnamed.JsonUtils
import unnamed.VipCommonUtils

fun MainViewModel.postPoPuPClick(
    strategyId: String,
    skuId: String,
    money: String,
    crossedOutMoney: String,
    clickContent: String,
    action: String,
    source: String
) {
    viewModelScope.launch {
        // These four values are not flat fields of the event; they travel as one nested JSON
        // string in the ext_body entry.
        val map = HashMap<String, String>()
        map["strategy_id"] = strategyId
        map["sku_id "] = skuId
        map["money"] = VipCommonUtils.yuanToFen(money)
        map["crossed_out_money"] = VipCommonUtils.yuanToFen(crossedOutMoney)
        val bean = EventReporter.buildContentBean(
            AppContext.getApp(), mapOf(
                "event_id" to "30",
                "event_name" to "popup_click",
                "click_content" to clickContent,
                "popup_name" to "persuasive_popup",
                "action" to action,
                "tab_name" to ConfigPresenter.getOriginTabName(),
                "source" to source,
                "ext_body" to JsonUtils.toJson(map),
                "rank" to ""
            )
        )
        logSender.isEnabled(
            JsonUtils.toJsonChecked(bean, "Gson().toJson(json)")
        )
    }
}
