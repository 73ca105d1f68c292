package com.lordarix.duanju.ui.dialog.todaytask

import tracker.EventTracker

/** The attributes of the coin reward dialog's show report. */
object `TodayTaskDialog$initObserve$2$1$1$1` : (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("show", "action")
        builder.put("daily_watch_drama", "element_type")
    }
}
