/*
 * Handles the quick-open tap on a TeenagerDialog and can be passed wherever a (View) -> Unit
 * listener is taken. It logs a click with the uuid, sends reportUuid without waiting for it,
 * dismisses the dialog and then routes into young mode.
 */
package com.lordarix.duanju.ui.dialog

import android.view.View
import api.AdApi
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.utils.YoungModeHelper
import kotlinx.coroutines.launch
import tracker.EventTracker
import report.PageInfo

/**
 * 快速开启的提交点击
 */
class OpenTeenagerModeClick(private val dialog: TeenagerDialog) : (View) -> Unit{
    override fun invoke(view: View) {
        EventTracker.report(
            "pop_open_adolescent_mode_click",
            PageInfo.getPageId(""),
            ActionType.EVENT_TYPE_CLICK
        ) {
            add(ConfigPresenter.uuid, "uuid")
        }
        autoCatchMainScope.launch {
            AdApi.reportUuid(
                2,
                ConfigPresenter.uuid
            )
        }
        dialog.dismiss()
        if (User.isLogin()) {
            RouterJump.getRouteURL("/app/young/introduce").routerBy()
        } else {
            // A guest logs in first. The callback reads YoungModeHelper.isYoungModeActive when it
            // runs, not when the tap happens, and picks the main page over the introduce page.
            LoginOneKeyActivity.startLogin(34, {
                if (YoungModeHelper.isYoungModeActive) {
                    RouterJump.getRouteURL("/app/young/main").routerBy()
                } else {
                    RouterJump.getRouteURL("/app/young/introduce").routerBy()
                }
            }, 2)
        }
    }

}
