package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/** Share button of an episode row: reports the click (ShortVideoActivity2Share1 fields) and asks the share data. */
class `ShortVideoActivity2$initAdapter$4`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailItemBean, Int) -> Unit {
    override fun invoke(data: TheaterDetailItemBean, position: Int) {
        val theaterId = activity.theaterDetail?.id ?: data.parent_id
        EventTracker.report("page_drama_detail-share-click", "page_drama_detail", ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put("page_drama_detail", "page")
            put("theater", "parent_element_type")
            put(theaterId, "parent_element_id")
            put("share", "element_id")
            put(theaterId, "theater_id")
            put(data.num, "theater_number")
        }
        activity.viewModel.share(theaterId, 1)
    }
}
