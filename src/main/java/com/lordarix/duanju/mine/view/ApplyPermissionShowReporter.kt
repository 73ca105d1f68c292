/*
 * This invocable object sends one show event for the permission-request pop-up through
 * EventTracker. It uses an empty page key and the storage element builder step.
 */
package com.lordarix.duanju.mine.view

import com.lordarix.duanju.log.ActionType
import tracker.EventTracker
import report.PageInfo

object ApplyPermissionShowReporter : () -> Unit{
     override operator fun invoke() {
        EventTracker.report(
            "pop_permission_apply_show_view",
            PageInfo.pageKey("") ,
            ActionType.EVENT_TYPE_SHOW,
            ApplyPermissionShowElementReporter,
        )
    }
}
