package com.lordarix.duanju.app.presenter

import android.os.SystemClock
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/**
 * Measures how long a drama takes from opening its play page to [finish] (first frame), and
 * reports it once as "theater_open_duration".
 */
class TheaterOpenTrack(private val theaterId: Int) {
    private val start = SystemClock.elapsedRealtime()
    private var finished = false

    fun finish() {
        if (finished) return
        finished = true
        val duration = SystemClock.elapsedRealtime() - start
        EventTracker.report("theater_open_duration", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
            put(theaterId, "theater_id")
            put(duration, "duration")
        }
    }
}
