/*
 * Fills the click report for viewing all of a theater's episodes from the collection feed. The
 * theater id and number are written both as top-level fields and as parent-theater element
 * arguments.
 */
package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker
import com.lordarix.duanju.data.response.RecommendVideoBean

fun onLookClickReport(bean: RecommendVideoBean) = { builder: EventTracker.ReportBuilder ->
    builder.put(bean.parent_id, "theater_id")
    builder.put(bean.num, "theater_number")
    builder.put("click", "action")
    builder.put("theater_collection_feed", "page")
    builder.put("theater", "parent_element_type")
    builder.put("view_all_theater", "element_id")
    builder.put(bean.parent_id.toString(), "element_args—parent_theater_id")
    builder.put(bean.num.toString(), "element_args—parent_theater_number")
}
