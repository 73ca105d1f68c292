/*
 * Fills the click report for sharing a theater episode. The id and number go in as top-level
 * fields, as the parent element and as element arguments, with the page and element id passed to
 * ReportHelper.
 */
package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker
import unnamed.ReportHelper

fun onShareClickReport(
    theaterId: Int,
    theaterNumber: Int,
) = {builder: EventTracker.ReportBuilder ->
    builder.put(theaterId, "theater_id")
    ReportHelper.addParams(theaterNumber, builder, "theater_number", "click", "action")
    ReportHelper.putPage("", builder, "page", "theater", "parent_element_type")
    ReportHelper.addParams(theaterId, builder, "parent_element_id", "share", "element_id")
    builder.put(theaterNumber, "element_args-theater_number")
}
