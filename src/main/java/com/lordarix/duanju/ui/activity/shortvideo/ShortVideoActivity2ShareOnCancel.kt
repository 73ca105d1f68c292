/*
 * Fills the click report for closing the share pop-up on the drama detail page, with the theater
 * as the parent element.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker

class ShortVideoActivity2ShareOnCancel(val activity: ShortVideoActivity2, val theaterId:Int,val theaterNumber:Int): Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("click", "action")
        builder.put("page_drama_detail", "page")
        builder.put("theater", "parent_element_type")
        builder.put(theaterId, "parent_element_id")
        builder.put("share_pop_close", "element_type")
        builder.put(theaterNumber, "parent_theater_number")
        builder.put(theaterId, "theater_id")
        builder.put(theaterNumber, "theater_number")
        // This key uses element_arg- while the share and show reports use element_args-, so the
        // values land under different names.
        builder.put(theaterNumber, "element_arg-parent_theater_number")
    }
}
