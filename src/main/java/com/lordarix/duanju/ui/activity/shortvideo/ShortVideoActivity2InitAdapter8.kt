/*
 * Reports a click on the no-watch-ad control of the drama detail page. It fills the report builder
 * with the action, the page, the parent theater and the element type.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.ad.core.PlayPageFromType
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker
import util.toIntOrZero

internal class ShortVideoActivity2InitAdapter8(
    private val activity: ShortVideoActivity2
) : Function0<Unit> {
    override fun invoke() {
        // The safe call means a null theaterDetail hands null to toIntOrZero instead of throwing
        // here.
        EventTracker.reportClick("page_drama_detail-no_watch_ad-click", "page_drama_detail", ActionType.EVENT_TYPE_CLICK, params = {
            put("click", key = "action")
            put("page_drama_detail", key = "page")
            put("theater", key = "parent_element_type")
            put(activity.theaterDetail?.id.toIntOrZero(), key = "parent_element_id")
            put("no_watch_ad", key = "element_type")
        })
        // The from-type is read but not used any further
        PlayPageFromType.UNDEFINE
    }
}
