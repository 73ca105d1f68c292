/*
 * Fills a show event report for a bean's entry, with the theater as parent element and the book
 * operation as element.
 */
package com.lordarix.duanju.ui.fragment

import com.lordarix.duanju.data.response.RecommendVideoBean
import tracker.EventTracker

class ShowEnterInfoReport(
    private val bean: RecommendVideoBean
) : (EventTracker.ReportBuilder) -> Unit {

    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("show", "action")
        builder.put("", "page")
        builder.put("theater", "parent_element_type")
        // String templates turn each field into text, so a null field would be sent as the text
        // null.
        builder.put("${bean.parent_id}", "parent_element_id")
        builder.put("book_operation", "element_type")
        builder.put("${bean.c_bid}", "element_id")
        builder.put("${bean.c_title}", "element_args-banner_name")
    }

}
