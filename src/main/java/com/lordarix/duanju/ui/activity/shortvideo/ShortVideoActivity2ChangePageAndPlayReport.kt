/*
 * Fills an EventTracker report with action "show", a page built from an empty name, the theater id
 * and current item id (0 when null), and the unlock type given at construction.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker
import report.PageInfo

internal class ShortVideoActivity2ChangePageAndPlayReport(private  val activity:ShortVideoActivity2,private val unlockType: Int) : (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(it: EventTracker.ReportBuilder) {
        it.put("show", "action")
        it.put(PageInfo.buildPage(""), "page")
        it.put(activity.theaterDetail?.id ?: 0, "theater_id")
        it.put(activity.currentTheaterItem?.id ?: 0, "theater_num")
        it.put(unlockType, "unlock_type")
    }
}
