/*
 * Sends a player_click event (id 33) built from the caller's video fields plus ConfigPresenter's
 * rank, category name and body. The map is run through EventReporter.reportEvent and serialized
 * with Gson for logSender.isEnabled.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter

internal suspend fun ShortVideoViewModel.postPlayerClick(
    entrance: String,
    vid: String,
    vidIsPay: String,
    sort: String,
    clickContent: String,
) {
    val context = AppContext.getApplication()
    // Unlike play_drama, this event carries no eid, unlock fields or play speed. ext_body is
    // ConfigPresenter.body passed as it is.
    val eventParams = mapOf("event_id" to "33", "event_name" to "player_click", "entrance" to entrance, "vid" to vid, "vid_is_pay" to vidIsPay, "sort" to sort,"ext_body" to ConfigPresenter.body,
        "category_name" to ConfigPresenter.categoryName, "click_content" to clickContent, "rank" to ConfigPresenter.rank
    )
    val json = Gson().toJson(EventReporter.reportEvent(context, eventParams))
    logSender.isEnabled(json)
}
