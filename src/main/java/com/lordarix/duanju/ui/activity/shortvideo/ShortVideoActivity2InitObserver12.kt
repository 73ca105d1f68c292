/*
 * Fills a report builder for a failed list load with the theater id, a source label picked from
 * fromType, and the state.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker.ReportBuilder

internal class ShortVideoActivity2InitObserver12(
    private val activity: ShortVideoActivity2
) : Function1<ReportBuilder, Unit> {
    override fun invoke(it: ReportBuilder) {
        it.put(activity.theaterId, "theater_id")
        it.put(
            when (activity.fromType) {
                29 -> "link_open"
                99 -> "walle"
                else -> "link"
            }, "source"
        )
        it.put("list_failed", "state")
    }
}
