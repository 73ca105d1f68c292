package com.lordarix.duanju.melnetia.view

import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import stat.StatReporter
import tracker.EventTracker

/**
 * Same fields as the click action, but with action "show".
 */
internal class TheaterLastWatchShowAction(
    private val theaterId: Int,
    private val fragment: TheaterFragment
) : Function1<StatReporter.Builder, Unit> {

    override fun invoke(builder: StatReporter.Builder) {
        builder.put(theaterId, "theater_id")
        builder.put("show", "action")
        builder.put(fragment.statPageName(), "page")
        builder.put("last_watch_theater", "element_type")
        builder.put(theaterId, "element_id")
    }
}

/** The click on the continue-watching bar, reported with the bar's show fields. */
internal fun lastWatchClickParams(info: LastPlayInfo, fragment: TheaterFragment): EventTracker.ReportBuilder.() -> Unit = {
    put(info.theaterId, "theater_id")
    put("click", "action")
    put(fragment.statPageName(), "page")
    put("last_watch_theater", "element_type")
    put(info.theaterId, "element_id")
}
