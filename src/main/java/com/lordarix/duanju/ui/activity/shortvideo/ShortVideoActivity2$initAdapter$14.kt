package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/**
 * Danmaku button of an episode row (as the first-commit piece ShortVideoActivity2InitAdapter7):
 * any direct other than "top" is the page_below button.
 */
class `ShortVideoActivity2$initAdapter$14`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailItemBean, String) -> Unit {
    override fun invoke(data: TheaterDetailItemBean, direct: String) {
        val eventId = if (direct == "top") {
            "page_drama_detail-title_up-danmu_button-click"
        } else {
            "page_drama_detail-page_below-danmu_button-click"
        }
        val bId = if (direct == "top") "title_up" else "page_below"
        EventTracker.report(eventId, "page_drama_detail", ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put("page_drama_detail", "page")
            put("theater", "parent_element_type")
            put(data.parent_id, "parent_element_id")
            put(bId, "element_id")
            put(data.num, "theater_number")
        }
    }
}
