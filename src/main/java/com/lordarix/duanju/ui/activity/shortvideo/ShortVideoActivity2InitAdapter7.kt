/*
 * Reports a danmu button click on the drama detail page. The direct argument chooses both the
 * event id and the location id.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

internal class ShortVideoActivity2InitAdapter7(
    private val activity: ShortVideoActivity2
) : Function2<TheaterDetailItemBean, String, Unit> {
    override fun invoke(
        data: TheaterDetailItemBean,
        direct: String
    ) {
        // Only the exact string "top" picks the title-bar ids. Every other value falls to the
        // page-below ids.
        val eventId = if (direct == "top") {
            "page_drama_detail-title_up-danmu_button-click"
        } else {
            "page_drama_detail-page_below-danmu_button-click"
        }
        val bId = if (direct == "top") {
            "title_up"
        } else {
            "page_below"
        }
        // The item and the chosen bId travel together in a DanmuClickReport.
        EventTracker.reportClick(
            eventId,
            "page_drama_detail",
            ActionType.EVENT_TYPE_CLICK,
            DanmuClickReport(data, bId)
        )
    }
}
