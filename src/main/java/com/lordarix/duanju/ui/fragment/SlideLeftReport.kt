/*
 * Fills the report sent when a left swipe is detected on the preferred theater page, using the
 * bean's parent_id as element_id.
 */
package com.lordarix.duanju.ui.fragment

import com.lordarix.duanju.data.response.RecommendVideoBean
import tracker.EventTracker

// 左滑检测时上报
class SlideLeftReport(
    private val bean: RecommendVideoBean,
    private val fragment: VideoFragment
) : (EventTracker.ReportBuilder) -> Unit {

    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("slide_left", "action")
        builder.put("page_preferred_theater", "page")
        builder.put("theater", "element_type")
        // Unlike the scroll reports, parent_id is sent here without a "0" fallback.
        builder.put(bean.parent_id, "element_id")
    }

}
