/*
 * Reports the earn_kcoins event (id "23") for coins gained from a task, with the amount, source,
 * task, tab and resulting balance. rank and entrance are always sent empty, and no ext_body is
 * included. It runs on the caller's dispatcher.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter

suspend fun sendKcoinsEvent(
    num: String,
    source: String,
    taskId: String,
    taskType: String,
    tabName: String,
    balance: String,
    viewModel: ShortVideoViewModel
) {
    val json = EventReporter.report(
        AppContext.application, mapOf(
            "event_id" to "23",
            "event_name" to "earn_kcoins",
            "num" to num,
            "source" to source,
            "task_id" to taskId,
            "task_type" to taskType,
            "tab_name" to tabName,
            "balance" to balance,
            "rank" to "",
            "entrance" to ""
        )
    )
    viewModel.logSender.isEnabled(Gson().toJson(json))
}
