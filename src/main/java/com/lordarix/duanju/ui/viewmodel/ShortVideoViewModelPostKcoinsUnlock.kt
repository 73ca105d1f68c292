/*
 * Builds a kcoins_unlock_page event map (id 25) from the three caller strings, runs it through
 * EventReporter.reportEvent, serializes the result with Gson and passes that JSON to
 * logSender.isEnabled.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter

internal suspend fun ShortVideoViewModel.postKcoinsUnlock(action: String, clickContent: String, isAutoUnlock: String) {
    val context = AppContext.getApplication()
    val eventParams = mapOf("event_id" to "25", "event_name" to "kcoins_unlock_page","action" to action, "click_content" to clickContent, "is_auto_unlock" to isAutoUnlock)
    val json = Gson().toJson(EventReporter.reportEvent(context, eventParams))
    logSender.isEnabled(json)
}
