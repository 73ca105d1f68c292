/*
 * Reports the enter_player event (id "6") when a viewer enters the player, and picks the payload
 * by entrance. The map goes to EventReporter.report with the application context. Gson's JSON of
 * what that returns is handed to viewModel.logSender.isEnabled, all on the caller's dispatcher.
 * Only the two recommend entrances read previousVid and previousEid; the other cases ignore them.
 */
package com.lordarix.duanju.ui.viewmodel

import app.AppContext
import com.google.gson.Gson
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import java.util.HashMap

suspend fun sendEnterPlayerEvent(
    viewModel: ShortVideoViewModel,
    entrance: String,
    vid: String,
    vidIsPay: String,
    previousVid: String,
    previousEid: String
) {
    // The entrance picks the variant. "delivery_first_signin" sends an empty rank and no
    // category_name. The recommend entrances put the previous episode into ext_body. Any other
    // value takes rank and category_name from ConfigPresenter.
    when (entrance) {
        "delivery_first_signin" -> {
            val json =
                EventReporter.report(
                    AppContext.application, mapOf(
                        "event_id" to "6",
                        "event_name" to "enter_player",
                        "entrance" to entrance,
                        "vid" to vid,
                        "vid_is_pay" to vidIsPay,
                        "rank" to "",
                        "ext_body" to ConfigPresenter.body
                    )
                )
            viewModel.logSender.isEnabled(Gson().toJson(json))
        }

        "player_episode_recommend", "player_end_recommend" -> {
            // Here ext_body is a JSON string of the prior video and episode. For example,
            // previousVid "v1" with previousEid "e2" gives
            // {"previous_vid":"v1","previous_eid":"e2"}, with key order following the HashMap.
            val bodyMap = HashMap<String, String>().apply {
                put("previous_vid", previousVid)
                put("previous_eid", previousEid)
            }
            val json =
                EventReporter.report(
                    AppContext.application, mapOf(
                        "event_id" to "6",
                        "event_name" to "enter_player",
                        "entrance" to entrance,
                        "vid" to vid,
                        "vid_is_pay" to vidIsPay,
                        "rank" to "",
                        "ext_body" to Gson().toJson(bodyMap)
                    )
                )
            viewModel.logSender.isEnabled(Gson().toJson(json))
        }

        else -> {
            val json =
                EventReporter.report(
                    AppContext.application, mapOf(
                        "event_id" to "6",
                        "event_name" to "enter_player",
                        "entrance" to entrance,
                        "vid" to vid,
                        "vid_is_pay" to vidIsPay,
                        "rank" to ConfigPresenter.rank,
                        "category_name" to ConfigPresenter.categoryName,
                        "ext_body" to ConfigPresenter.body
                    )
                )
            viewModel.logSender.isEnabled(Gson().toJson(json))
        }
    }
}
