/*
 * Reports a tap on an episode row's comment button to the event tracker. The row's parent_id and
 * num are the only per-episode values sent, and the position argument is not read.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/** Comment button of an episode row: reports the click for the episode. */
class `ShortVideoActivity2$initAdapter$13`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailItemBean, Int) -> Unit {
    override fun invoke(data: TheaterDetailItemBean, position: Int) {
        // The event carries the detail page name and a click type, and the block adds fixed fields
        // for the action, page, parent element type and element, then the two per-episode values.
        EventTracker.report("page_drama_detail-comment_button-click", "page_drama_detail", ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put("page_drama_detail", "page")
            put("theater", "parent_element_type")
            put(data.parent_id, "parent_element_id")
            put("comment", "element_id")
            put(data.num, "theater_number")
        }
    }
}
