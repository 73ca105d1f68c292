/*
 * Fills the like click event for one theater item. The bean's parent_id is sent as both theater id
 * and parent element id, and its num as both theater number and an element arg.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.data.response.RecommendVideoBean
import tracker.EventTracker
import unnamed.ReportHelper

internal class TheaterLikeReport(private val bean: RecommendVideoBean) :
    Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put(bean.parent_id, "theater_id")
        builder.put(bean.num, "theater_number")
        builder.put("click", "action")
        // puts the page name under "page" and "theater" under "parent_element_type"
        ReportHelper.putPage("", builder, "page", "theater", "parent_element_type")
        builder.put(bean.parent_id, "parent_element_id")
        // The element id is fixed, and the bean's like state is not sent.
        builder.put("like", "element_id")
        builder.put(bean.num, "element_args-theater_number")
    }
}
