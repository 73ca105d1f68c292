/*
 * Handles a tap on a LogoffTipDialog's back button as a (View?) -> Unit? function. When the
 * dialog's loggedIn flag is set, it calls confirmListener with true; otherwise it only reports a
 * back-click event.
 */
package com.lordarix.duanju.ui.dialog

import android.view.View
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker
import report.PageInfo

/**
 * 点击弹窗返回回调
 */
internal class LogoffTipBackClick(private val dialog: LogoffTipDialog) :
    Function1<View?, Unit?> {
    override fun invoke(it: View?) {
        if (dialog.loggedIn) {
            // 回调
            dialog.confirmListener?.onClick(true)
        } else {
            // 上报
            val pageInfo = PageInfo.getPageName("")
            EventTracker.reportAction(
                "pop_write_off_click_back",
                pageInfo,
                ActionType.EVENT_TYPE_CLICK,
                null
            )
        }
        // The dialog is dismissed in both branches.
        dialog.dismiss()
    }
}
