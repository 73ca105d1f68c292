package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import tracker.EventTracker

/** The fields of a danmaku button click report: the episode and the button (title_up / page_below). */
class DanmuClickReport(
    private val data: TheaterDetailItemBean,
    private val elementId: String
) : (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("click", "action")
        builder.put("page_drama_detail", "page")
        builder.put("theater", "parent_element_type")
        builder.put(data.parent_id, "parent_element_id")
        builder.put(elementId, "element_id")
        builder.put(data.num, "theater_number")
    }
}
