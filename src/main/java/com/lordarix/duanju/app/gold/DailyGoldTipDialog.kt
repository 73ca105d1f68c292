/*
 * Shows a non-cancellable daily coin reminder filled from DialogInfo, which the caller must set on
 * the instance, with an optional result listener, before the view is created. onCreateDialog
 * requests dismissal when no info is set, and onCreateView binds the texts and wires three
 * throttled buttons. Each button reports a click event for the current page and then dismisses the
 * dialog. Only the two buttons other than the collect button notify the listener, with 1 for
 * do-not-remind and 2 for close. onResume reports a page-view event, and onStart sizes the window
 * width.
 */
package com.lordarix.duanju.app.gold

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import activity.AppHelper
import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.databinding.DialogDailyGoldTipBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import unnamed.setThrottledClickListener

class DailyGoldTipDialog : BaseDialogFragment() {

    data class DialogInfo(
        val title: String?,
        val subTitle: String?,
        val prefix: String?,
        val coin: Int,
    )

    /**
     * This is a plain field rather than an argument, so a fragment recreated by the system starts
     * with null here and dismisses itself.
     */
    var dialogInfo: DialogInfo? = null
    var resultListener: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Nothing to show without dialog info
        if (dialogInfo == null) {
            // Dismissal is only requested here, and the method still builds and returns a dialog
            // below.
            dismissAllowingStateLoss()
        }
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            this@DailyGoldTipDialog.isCancelable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DialogDailyGoldTipBinding.inflate(inflater, container, false).let { binding ->

            binding.tvTitle.text = dialogInfo?.title
            binding.tvSubTitle.text = dialogInfo?.subTitle
            binding.tvPrefix.text = dialogInfo?.prefix
            // For example, a coin value of 50 shows "50金币".
            binding.tvCoin.text = "${dialogInfo?.coin}金币"

            binding.tvGetCoin.setThrottledClickListener {
                EventTracker.report(
                    "pop_daily_task_remind_get_click",
                    PageInfo.currentPage(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put(PageInfo.currentPage(""), "page")
                }
                // The collect button dismisses without calling resultListener.
                dismiss()
            }

            binding.tvDontRemind.setThrottledClickListener {
                EventTracker.report(
                    "pop_daily_task_remind_no_longer_click",
                    PageInfo.currentPage(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put(PageInfo.currentPage(""), "page")
                }
                resultListener?.invoke(1)
                dismiss()
            }

            binding.ivClose.setThrottledClickListener {
                EventTracker.report(
                    "pop_daily_task_remind_close_click",
                    PageInfo.currentPage(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put(PageInfo.currentPage(""), "page")
                }
                resultListener?.invoke(2)
                dismiss()
            }

            binding.root
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.report(
            "pop_daily_task_remind_pv",
            PageInfo.currentPage(""),
            ActionType.EVENT_TYPE_SHOW
        ) {
            put("page_view", "action")
            put(PageInfo.currentPage(""), "page")
        }
    }

    override fun onStart() {
        super.onStart()
        // The width ratio is applied after super.onStart, on every start of the dialog.
        AppHelper.setDialogWidthRatio(this, 0.81f)
    }

}
