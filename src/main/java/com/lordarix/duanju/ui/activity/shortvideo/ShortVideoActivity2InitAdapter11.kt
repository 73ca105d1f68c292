/*
 * Handles a VIP jump click. It routes to jump_url with the activity as context, then reports a
 * page_unlock_theater_more_theater_click event.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lib.base_module.router.routerBy
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker
import report.PageInfo

internal final class ShortVideoActivity2InitAdapter11 constructor(
    private final val activity: com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2,
) : Function4<com.lordarix.duanju.data.response.member.VipJumpBean, Int, Int, Int, Unit> {
    override final fun invoke(vipjumpbean: com.lordarix.duanju.data.response.member.VipJumpBean, theaterId: Int, position: Int, unlockType: Int) {
        vipjumpbean.jump_url.routerBy(this.activity)
        // put takes the value first and the key second. PageInfo.pageId("") supplies both the page
        // argument and the "page" field, and position is sent as theater_num.
        EventTracker.report("page_unlock_theater_more_theater_click", PageInfo.pageId(""), ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put(PageInfo.pageId(""), "page")
            put(theaterId, "theater_id")
            put(position, "theater_num")
            put(unlockType, "unlock_type")
        }
    }
}
