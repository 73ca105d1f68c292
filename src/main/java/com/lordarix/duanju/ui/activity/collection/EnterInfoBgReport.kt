/*
 * Fills a show event for one book-operation banner, taking the parent id, banner id and banner
 * title from the bean.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.data.response.RecommendVideoBean
import tracker.EventTracker
import unnamed.ReportHelper

internal class EnterInfoBgReport(private val bean: RecommendVideoBean) :
    Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("show", "action")
        // puts the page name under "page" and "theater" under "parent_element_type"
        ReportHelper.putPage("", builder, "page", "theater", "parent_element_type")
        // toString turns a null value into the text "null" and does not leave the field out.
        builder.put(bean.parent_id.toString(), "parent_element_id")
        builder.put("book_operation", "element_type")
        builder.put(bean.c_bid.toString(), "element_id")
        builder.put(bean.c_title.toString(), "element_args-banner_name")
    }
}
