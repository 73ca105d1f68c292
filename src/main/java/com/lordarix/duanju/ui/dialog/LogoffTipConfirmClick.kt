/*
 * Handles a tap on a LogoffTipDialog's confirm button as a (View?) -> Unit? function. When
 * loggedIn is set, it opens LoginOneKeyActivity and skips confirmListener; otherwise it reports
 * the click and calls confirmListener with false.
 */
package com.lordarix.duanju.ui.dialog

import android.view.View
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import tracker.EventTracker
import report.PageInfo

/**
 * 点击注销确认按钮
 */
internal class LogoffTipConfirmClick(private val dialog: LogoffTipDialog) :
    Function1<View?, Unit?> {
    override fun invoke(it: View?) {
        if (dialog.loggedIn) {
            // 跳转一键登录页
            LoginOneKeyActivity.start(32)
        } else {
            // 上报
            val pageInfo = PageInfo.getPageName("")
            EventTracker.reportAction(
                "pop_write_off_click_write_off",
                pageInfo,
                ActionType.EVENT_TYPE_CLICK,
                null
            )
            dialog.confirmListener?.onClick(false)
        }
        // The dialog is dismissed in both branches.
        dialog.dismiss()
    }
}
