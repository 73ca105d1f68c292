package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter

/**
 * Sends drama_share (event id "14") with the shared episode and its pay flags. ext_body is
 * ConfigPresenter.body as given, and this runs on the caller's dispatcher.
 */
suspend fun sendDramaShareEvent(
    entrance: String,
    vid: String,
    vidIsPay: String,
    eid: String,
    sort: String,
    eidIsPay: String,
    viewModel: ShortVideoViewModel
) {
    val json =
        EventReporter.report(
            AppContext.application, mapOf(
                "event_id" to "14",
                "event_name" to "drama_share",
                "entrance" to entrance,
                "vid" to vid,
                "vid_is_pay" to vidIsPay,
                "eid" to eid,
                "sort" to sort,
                "eid_is_pay" to eidIsPay,
                "ext_body" to ConfigPresenter.body

            )
        )
    viewModel.logSender.isEnabled(Gson().toJson(json))
}
