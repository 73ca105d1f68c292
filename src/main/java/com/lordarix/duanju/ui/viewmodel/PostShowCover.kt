/*
 * Reports a cover being shown as analytics event 4 (show_cover), launched on viewModelScope.
 * Entrance, vid, pay flag and rank are wrapped by EventReporter.buildContentBean, serialized to
 * JSON and passed to logSender.isEnabled, the same path postPoPuPClick uses.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.lordarix.duanju.config.EventReporter
import core.AppContext
import kotlinx.coroutines.launch
import unnamed.JsonUtils

fun MainViewModel.postShowCover(
    entrance: String,
    vid: String,
    vidIsPay: String,
    rank: String
) {
    viewModelScope.launch {
        val bean = EventReporter.buildContentBean(
            AppContext.getApp(), mapOf(
                "event_id" to "4",
                "event_name" to "show_cover",
                "entrance" to entrance,
                "vid" to vid,
                "vid_is_pay" to vidIsPay,
                "rank" to rank
            )
        )
        logSender.isEnabled(
            JsonUtils.toJsonChecked(bean, "Gson().toJson(json)")
        )
    }
}
