package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker

/** Fields of the "theater_open_state" report once a theater opened from a link or channel plays. */
object TrackingExt {
    @JvmStatic
    fun trackTheaterOpenState(activity: ShortVideoActivity2, builder: EventTracker.ReportBuilder) {
        builder.put(activity.theaterId, "theater_id")
        builder.put(if (activity.fromType == 29) "link_open" else if (activity.fromType == 99) "walle" else "link", "source")
        builder.put("success", "state")
    }
}
