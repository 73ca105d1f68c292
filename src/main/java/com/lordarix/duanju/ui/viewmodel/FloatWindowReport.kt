/*
 * Reports a click on the float window as event 31. In viewModelScope it first packs the strategy
 * id, goods id and a cents amount into a string map. It then builds the event content with the
 * current tab name from ConfigPresenter, serialises it with Gson and sends it through logSender.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import core.AppContext
import kotlinx.coroutines.launch

fun MainViewModel.postFloatWindow(
    actId: String,
    goodsId: String,
    money: String?,
    clickContent: String,
    action: String,
    source: String
) {
    viewModelScope.launch {
        val extBody = hashMapOf<String, String>().apply {
            put("strategy_id", actId)
            put("sku_id ", goodsId)
            // amount in cents, empty when the money text is not a number
            val amount = money?.trim()?.let {
                // Math.round absorbs floating error. For example, "9.9" becomes 990.0000000000001,
                // which rounds to 990 and is stored as "990". A null money also gives "".
                it.toDoubleOrNull()?.let { Math.round(it * 100) }?.toString()
            } ?: ""
            put("money", amount)
        }
        // ext_body is passed as an already serialised JSON string inside the outer field map.
        val json = EventReporter.buildContent(
            AppContext.application(), mapOf(
                "event_id" to "31",
                "event_name" to "float_window_click",
                "click_content" to clickContent,
                "popup_name" to "persuasive_float_window",
                "action" to action,
                "tab_name" to ConfigPresenter.getOriginTabName(),
                "source" to source,
                "ext_body" to Gson().toJson(extBody),
                "rank" to ""
            )
        )
        val jsonString = Gson().toJson(json)
        logSender.send(jsonString)
    }
}
