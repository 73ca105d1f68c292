/*
 * Fills the click report for a chosen share platform on the drama detail page. element_id carries
 * the platform name passed in by ShortVideoActivity2ShareListener, and the theater id and number
 * fill the parent and theater fields.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker

class ShortVideoActivity2ShareOnShare(
    val activity: ShortVideoActivity2,
    val theaterId: Int,
    val platformName: String,
    val theaterNumber:Int
) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("click", "action")
        builder.put("page_drama_detail", "page")
        builder.put("theater", "parent_element_type")
        builder.put(theaterId, "parent_element_id")
        builder.put("share_pop_platform", "element_type")
        builder.put(platformName, "element_id")
        builder.put(theaterId, "theater_id")
        builder.put(theaterNumber, "theater_number")
        builder.put(theaterNumber, "element_args-parent_theater_number")
    }
}
