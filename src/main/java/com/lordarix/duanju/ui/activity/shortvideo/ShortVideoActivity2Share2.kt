/*
 * Fills the show report for the share pop-up on the drama detail page. theaterId is written as the
 * parent element and as the theater id. theaterNumber goes under three keys, and the pop-up name
 * serves as both element type and element id.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker

class ShortVideoActivity2Share2(
    val activity: ShortVideoActivity2,
    val theaterId: Int,
    val theaterNumber: Int
) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("show", "action")
        builder.put("page_drama_detail", "page")
        builder.put("theater", "parent_element_type")
        builder.put(theaterId, "parent_element_id")
        builder.put(theaterNumber, "parent_theater_number")
        builder.put("share_pop", "element_type")
        builder.put("share_pop", "element_id")
        builder.put(theaterId, "theater_id")
        builder.put(theaterNumber, "theater_number")
        builder.put(theaterNumber, "element_args-parent_theater_number")
    }
}
