/*
 * Fills the click report for collecting a theater episode. Its parent id and number go both into
 * top-level fields and into element fields, and the page and parent element type are set through
 * ReportHelper.
 */
package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker
import com.lordarix.duanju.data.response.RecommendVideoBean
import unnamed.ReportHelper

fun onFollowClickReport(bean: RecommendVideoBean) = { builder: EventTracker.ReportBuilder ->
    builder.put(bean.parent_id, "theater_id")
    builder.put(bean.num, "theater_number")
    builder.put("click", "action")
    ReportHelper.putPage("", builder, "page", "theater", "parent_element_type")
    builder.put(bean.parent_id.toString(), "parent_element_id")
    builder.put("collect", "element_id")
    builder.put(bean.num.toString(), "element_args-theater_number")
}
