package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import tracker.EventTracker

/** Fields of a danmaku button click ([bId]: the button above the title or below the page). */
class DanmuClickReport(private val data: TheaterDetailItemBean, private val bId: String) : (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("click", "action")
        builder.put("page_drama_detail", "page")
        builder.put("theater", "parent_element_type")
        builder.put(data.parent_id, "parent_element_id")
        builder.put(bId, "element_id")
        builder.put(data.num, "theater_number")
    }
}
