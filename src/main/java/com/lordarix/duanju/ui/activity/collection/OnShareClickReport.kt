package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker
import unnamed.pathParent
import unnamed.reportElement

/**
 * theaterId and theaterNumber each reach the builder under more than one key.
 */
fun onShareClickReport(
    theaterId: Int,
    theaterNumber: Int,
) = {builder: EventTracker.ReportBuilder ->
    builder.put(theaterId, "theater_id")
    reportElement(theaterNumber, builder, "theater_number", "click", "action")
    pathParent("", builder, "page", "theater", "parent_element_type")
    reportElement(theaterId, builder, "parent_element_id", "share", "element_id")
    builder.put(theaterNumber, "element_args-theater_number")
}
