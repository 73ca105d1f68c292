/*
 * Fills the report for a like click on a theater; status is 2 when the bean is already liked and 1
 * otherwise.
 */
package com.lordarix.duanju.ui.fragment

import com.lordarix.duanju.data.response.RecommendVideoBean
import tracker.EventTracker
import app.util.CommonUtils

class TheaterLikeReport(
    private val bean: RecommendVideoBean
) : (EventTracker.ReportBuilder) -> Unit {

    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put(if (bean.is_like) 2 else 1, "status")
        // Theater id and number are each sent twice, under their own keys and again as the parent
        // element id and element argument, and every copy passes through CommonUtils.intOrZero.
        builder.put(CommonUtils.intOrZero(bean.parent_id), "theater_id")
        builder.put(CommonUtils.intOrZero(bean.num), "theater_number")
        builder.put("click", "action")
        builder.put("", "page")
        builder.put("theater", "parent_element_type")
        builder.put(CommonUtils.intOrZero(bean.parent_id), "parent_element_id")
        builder.put("like", "element_id")
        builder.put(CommonUtils.intOrZero(bean.num), "element_args-theater_number")
    }

}
