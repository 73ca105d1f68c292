/*
 * Routes one View click to one of many screen- or dialog-specific actions, chosen by the integer
 * caseId fixed at construction. Each branch casts target to the type that caseId expects, so
 * pairing a caseId with the wrong object throws ClassCastException only when the click happens.
 * Most branches first report a click event through EventTracker and then dismiss, navigate, finish
 * an activity or show another dialog. Any caseId not matched, including 1, falls through to the
 * StatusView retry branch.
 */
package com.lordarix.duanju.app.upgrade

import android.util.Log
import android.view.View
import activity.AppHelper
import tracker.EventTracker
import report.PageInfo
import widget.ItemData
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.base_module.util.permisson.PermissionHelper
import com.lib.common.ext.toast
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.setting.feedback.FeedBackActivity
import com.lordarix.duanju.ui.activity.AboutUsActivity
import com.lordarix.duanju.ui.activity.KbConsumptionRecordActivityActivity
import com.lordarix.duanju.ui.activity.LogoffActivity
import com.lordarix.duanju.ui.activity.young.YoungModeIntroduceActivity
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog
import com.lordarix.duanju.ui.dialog.MiniProgramHoldDialog
import com.lordarix.duanju.ui.dialog.NonePermissionDialog
import com.lordarix.duanju.ui.dialog.ScoreDialogFragment
import com.lordarix.duanju.ui.view.statusview.StatusView
import app.listeners.LogoffDialogListener
import dialog.ConfirmDialog
import kotlinx.coroutines.launch
import login.OneKeyLoginHelper
import login.PageEventF

/**
 * One instance serves one click site: caseId picks the branch and target is the object that branch
 * acts on.
 */
class ClickDispatchListener(
    val caseId: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val dialog = target as UpgradeDialog
                // The ignore event needs both the host activity and its stat page name; if either
                // is null the event is skipped, but the dismissal still happens.
                val activity = AppHelper.getBaseActivity(dialog)
                if (activity != null) {
                    val pageName = activity.statPageName()
                    if (pageName != null) {
                        EventTracker.report("pop_update_ignore_click", pageName, ActionType.EVENT_TYPE_CLICK, null)
                    }
                }
                // With skipRejectReport set, no reject report is sent; otherwise rejectReport is
                // launched on autoCatchMainScope, so the dismiss below runs before that report
                // finishes.
                if (!dialog.skipRejectReport) {
                    val info = dialog.upgradeInfo
                    if (info == null) {
                        dialog.dismiss()
                    } else {
                        autoCatchMainScope.launch { dialog.rejectReport(info) }
                    }
                }
                // Dismiss runs on every path through this branch, whatever happened with
                // reporting.
                dialog.dismiss()
            }
            2 -> {
                val h = target as OneKeyLoginHelper.OneKeyLoginDelegate
                // The page name is looked up with an empty string, and this event carries a
                // PageEventF extra, unlike the other reports here, which pass null.
                val pageName = PageInfo.pageName("")
                val extra = PageEventF(1)
                EventTracker.report("page_one_key_login_close_button_click", pageName, ActionType.EVENT_TYPE_CLICK, extra)
                // The one-key auth page is closed first, then the activity held by the same login
                // helper is finished.
                h.loginHelper.authHelper.quitLoginPage()
                h.loginHelper.activity.finish()
            }
            3 -> {
                val a = target as FeedBackActivity
                FeedBackActivity.handleBack(a)
            }
            4 -> {
                val a = target as AboutUsActivity
                // Each click lowers clickCount by one but never below zero; for example 3 becomes
                // 2, while 0 stays 0.
                var count = a.clickCount
                if (count > 0) {
                    count--
                    a.clickCount = count
                }
            }
            5 -> {
                val a = target as KbConsumptionRecordActivityActivity
                a.onBackPressed()
            }
            6 -> {
                val a = target as LogoffActivity
                // Logoff goes ahead only when the agreement checkbox is selected; the event is
                // reported and a LoginRequiredDialog is shown, and LogoffDialogListener handles
                // its confirm.
                if (a.binding.cbAgreement.isSelected) {
                    EventTracker.report("page_write_off_click_write_off", "page_write_off", ActionType.EVENT_TYPE_CLICK, null)
                    val confirmDialog = LoginRequiredDialog(a, false)
                    confirmDialog.onConfirmListener = LogoffDialogListener(a)
                    confirmDialog.show()
                } else {
                    // Without agreement, the user sees only this toast and nothing else changes.
                    toast("\u8bf7\u9605\u8bfb\u5e76\u9009\u62e9\u540c\u610f\u6ce8\u9500\u534f\u8bae")
                }
            }
            7 -> {
                val a = target as YoungModeIntroduceActivity
                // The event is reported before the checkbox is checked, so it is logged even when
                // the user has not agreed.
                EventTracker.report("page_adolescent_not_open_button_click", "page_adolescent", ActionType.EVENT_TYPE_CLICK, null)
                // An unchecked agreement shows the tip and stays on this screen; a checked one
                // routes to password setup and finishes this activity.
                if (!a.binding.checkBtn.isSelected) {
                    a.binding.tvAgreeTip.visibility = View.VISIBLE
                } else {
                    RouterJump.getRouteURL("/app/young/setPwd").routerBy()
                    a.finish()
                }
            }
            8 -> {
                val d = target as MiniProgramHoldDialog
                MiniProgramHoldDialog.handleClick(d)
            }
            9 -> {
                val d = target as NonePermissionDialog
                Log.i("lordaRixLog", "\u70b9\u786e\u8ba4")
                // Opens the system permission settings with the dialog's context, then dismisses
                // the dialog.
                PermissionHelper.goSysPermissionSettingCompat(d.context)
                d.dismiss()
            }
            10 -> {
                val d = target as ConfirmDialog
                // Passes true to the listener as the confirming choice; the dialog itself is not
                // dismissed here, and with no listener the click does nothing.
                d.clickListener?.onClick(true)
            }
            11 -> {
                val d = target as ScoreDialogFragment
                d.dismiss()
            }
            12 -> {
                target as ItemData
                // This item's click always ends in a null dereference.
                throw NullPointerException()
            }
            else -> {
                // Every unmatched caseId treats target as a StatusView and calls its retry
                // listener if one is set.
                val v = target as StatusView
                v.retryListener?.onRetry()
            }
        }
    }
}
