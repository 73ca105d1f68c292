/*
 * Reports a click on the present-unlock popup as event 30. In viewModelScope it puts presentTimes
 * and presentUnlockNum into a string map. It serialises that map into ext_body, builds the event
 * content with empty tab_name and rank, and sends the Gson result through logSender.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter
import core.AppContext
import kotlinx.coroutines.launch

fun MainViewModel.postPoPuP(
    presentTimes: String,
    presentUnlockNum: String,
    clickContent: String,
    action: String,
    source: String
) {
    viewModelScope.launch {
        // Both values are kept as strings exactly as given, with no parsing or checks.
        val extBody = hashMapOf<String, String>().apply {
            put("present_times", presentTimes)
            put("present_unlock_num", presentUnlockNum)
        }
        val json = EventReporter.buildContent(
            AppContext.application(), mapOf(
                "event_id" to "30",
                "event_name" to "popup_click",
                "click_content" to clickContent,
                "popup_name" to "present_unlock_popup",
                "action" to action,
                "tab_name" to "",
                "source" to source,
                "ext_body" to Gson().toJson(extBody),
                "rank" to ""
            )
        )
        val jsonString = Gson().toJson(json)
        logSender.send(jsonString)
    }
}
