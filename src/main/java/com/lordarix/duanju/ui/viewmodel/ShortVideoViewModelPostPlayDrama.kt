/*
 * Reports a play_drama event (id 7). The caller's video, episode and unlock fields are merged with
 * values read from ConfigPresenter when the call runs. The map goes through
 * EventReporter.reportEvent, and the Gson JSON of the result is passed to logSender.isEnabled.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter

internal suspend fun ShortVideoViewModel.postPlayDrama(
    entrance: String,
    vid: String,
    vidIsPay: String,
    eid: String,
    sort: String,
    eidIsPay: String,
    unlockType: String,
    kMoney: String,
    isAutoUnlock: String
) {
    val context = AppContext.getApplication()
    // play_speed falls back to 0f when PLAY_SPEED is absent from ConfigPresenter.kv, so it is sent
    // as "0.0". rank, category_name and ext_body carry whatever ConfigPresenter holds at call
    // time.
    val eventParams = mapOf("event_id" to "7", "event_name" to "play_drama","entrance" to entrance, "vid" to vid, "vid_is_pay" to vidIsPay, "eid" to eid,"sort" to sort, "eid_is_pay" to eidIsPay, "unlock_type" to unlockType, "k_money" to kMoney, "rank" to ConfigPresenter.rank,"play_speed" to ConfigPresenter.kv.decodeFloat("PLAY_SPEED",0f).toString(), "is_auto_unlock" to isAutoUnlock,"category_name" to ConfigPresenter.categoryName,"ext_body" to ConfigPresenter.body)
    val json = Gson().toJson(EventReporter.reportEvent(context, eventParams))
    logSender.isEnabled(json)
}
