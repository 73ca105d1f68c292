/*
 * Reports a stay_drama event (id 8) with the viewing time and percent alongside episode, unlock
 * and ConfigPresenter fields. It then sends the Gson JSON of EventReporter.reportEvent's result to
 * logSender.isEnabled.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import java.util.HashMap

internal suspend fun ShortVideoViewModel.postStayDrama(
    stopType: String,
    entrance: String,
    vid: String,
    vidIsPay: String,
    eid: String,
    sort: String,
    eidIsPay: String,
    unlockType: String,
    kMoney: String,
    time: String,
    percent: String
) {
    // play_speed is encoded as in postPlayDrama, so a missing PLAY_SPEED key is sent as "0.0".
    val context = AppContext.getApplication()
    val extBody = HashMap<String, String>()
    // stop_type is placed only in this side map, whose JSON string becomes the first ext_body
    // value below.
    extBody["stop_type"] = stopType
    // "ext_body" appears twice; the later entry replaces the stop_type one in the map
    val eventParams = mapOf("event_id" to "8", "event_name" to "stay_drama","entrance" to entrance, "vid" to vid, "vid_is_pay" to vidIsPay, "eid" to eid,
        "sort" to sort, "eid_is_pay" to eidIsPay, "unlock_type" to unlockType, "k_money" to kMoney, "time" to time,"percent" to percent,   "rank" to ConfigPresenter.rank, "ext_body" to Gson().toJson(extBody),
        "play_speed" to ConfigPresenter.kv.decodeFloat("PLAY_SPEED",0f).toString(), "category_name" to ConfigPresenter.categoryName,
        "ext_body" to ConfigPresenter.body
    )
    val json = Gson().toJson(EventReporter.reportEvent(context, eventParams))
    logSender.isEnabled(json)
}
