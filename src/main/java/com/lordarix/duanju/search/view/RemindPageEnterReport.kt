/*
 * Builds a page_enter event for feedback_page with source search through
 * EventReporter.createReport, turns the result into JSON with Gson, and passes that string to
 * logSender.isEnabled.
 */
package com.lordarix.duanju.search.view

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter

/** page_enter */
internal suspend fun SearchResultTheaterFragment.reportRemindPageEnter() {
    val json = EventReporter.createReport(
        AppContext.context,
        mapOf(
            "event_id" to "29",
            "event_name" to "page_enter",
            "page_name" to "feedback_page",
            "source" to "search",
            "action" to "show",
            "rank" to ""
        )
    )
    logSender.isEnabled(Gson().toJson(json))
}
