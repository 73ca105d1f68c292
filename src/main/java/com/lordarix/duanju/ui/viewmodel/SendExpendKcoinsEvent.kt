/*
 * Reports the expend_kcoins event (id "24") with the video, episode, sort, balance and amount
 * spent. It switches to Dispatchers.IO, so EventReporter.report and the logSender call both run
 * there, and the caller resumes only after both finish. No ext_body or entrance is sent.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendExpendKcoinsEvent(
    vid: String,
    eid: String,
    sort: String,
    balance: String,
    num: String,
    viewModel: ShortVideoViewModel
) {
    withContext(Dispatchers.IO) {
        val json =
            EventReporter.report(
                AppContext.application, mapOf(
                    "event_id" to "24",
                    "event_name" to "expend_kcoins",
                    "vid" to vid,
                    "eid" to eid,
                    "sort" to sort,
                    "balance" to balance,
                    "num" to num
                )
            )
        viewModel.logSender.isEnabled(Gson().toJson(json))
    }
}
