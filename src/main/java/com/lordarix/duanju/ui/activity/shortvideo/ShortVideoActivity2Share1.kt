/*
 * Fills the click report for the share element of the drama detail page, with the theater as the
 * parent element. theaterId goes into both parent_element_id and theater_id, and the activity is
 * stored but not read.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker

class ShortVideoActivity2Share1(
    val activity: ShortVideoActivity2,
    val theaterId: Int,
    val theaterNumber: Int
) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("click", "action")
        builder.put("page_drama_detail", "page")
        builder.put("theater", "parent_element_type")
        builder.put(theaterId, "parent_element_id")
        builder.put("share", "element_id")
        builder.put(theaterId, "theater_id")
        builder.put(theaterNumber, "theater_number")
    }
}
