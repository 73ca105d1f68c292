/*
 * Reports an enter_tab event: in viewModelScope it builds the event content from the application
 * and fixed fields carrying tabName, then serialises it with Gson and sends it through logSender.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter
import core.AppContext
import kotlinx.coroutines.launch

fun MainViewModel.postEnterTab(tabName: String) {
    viewModelScope.launch {
        val json = EventReporter.buildContent(
            AppContext.application(), mapOf(
                "event_id" to "3",
                "event_name" to "enter_tab",
                "rank" to "",
                "tab_name" to tabName,
                "entrance" to ""
            )
        )
        val jsonString = Gson().toJson(json)
        logSender.send(jsonString)
    }
}
