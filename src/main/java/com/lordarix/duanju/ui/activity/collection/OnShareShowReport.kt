/*
 * Fills the show report for the share popup on the collection feed, naming the popup as the
 * element id. The theater id goes under the parent element and theater keys, and the episode
 * number under three separate keys.
 */
package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker
import unnamed.ReportHelper

fun onShareShowReport(
    theaterId: Int,
    theaterNumber: Int,
) = {builder: EventTracker.ReportBuilder ->

    builder.put("show", "action")
    builder.put("theater_collection_feed", "page")
    builder.put("theater", "parent_element_type")

    ReportHelper.addParams(theaterId, builder, "parent_element_id", "share_pop", "element_type")
    builder.put("share_pop", "element_id")
    builder.put(theaterNumber, "element_args-parent_theater_number")
    builder.put(theaterId, "theater_id")
    builder.put(theaterNumber, "theater_number")
    builder.put(theaterNumber, "parent_theater_number")
}
