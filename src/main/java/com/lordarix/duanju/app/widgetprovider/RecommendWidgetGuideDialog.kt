/*
 * Shows a guide that asks the user to pin the recommend widget. The dialog can be closed only
 * through its three buttons, and each one reports a click event and then dismisses. Confirming
 * also sets a static flag and requests pinning through WidgetManager. A close count in shared
 * preferences goes up on every dismissal, while "don't remind" writes -1, a value the dismissal
 * keeps as it is. A page view is reported on every resume.
 */
package com.lordarix.duanju.app.widgetprovider

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lib.common.util.SPUtils
import com.lordarix.duanju.databinding.DialogRecommendWidgetGuideBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import activity.AppHelper
import tracker.EventTracker as EventReporter
import unnamed.ReportHelper
import viewext.clickThrottle

class RecommendWidgetGuideDialog : BaseDialogFragment() {

    companion object {
        /**
         * Set true only by the add button, just before the pin request; nothing in this class
         * resets it.
         */
        @JvmField
        var widgetAddConfirmed = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Blocking both outside taps and the back press means every close goes through a button,
        // and so through onDismiss.
        dialog.setCanceledOnTouchOutside(false)
        setCancelable(false)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogRecommendWidgetGuideBinding.inflate(inflater, container, false)

        binding.ivClose.clickThrottle {
            EventReporter.report(eventName = "pub_widget_add_close_click", "", ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                ReportHelper.addParams(
                    "",
                    this,
                    "page",
                    "pub_widget_add",
                    "block"
                )
            }
            dismiss()
        }

        binding.tvAdd.clickThrottle {
            EventReporter.report(eventName = "pub_widget_add_confirm_click", "", ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                ReportHelper.addParams(
                    "",
                    this,
                    "page",
                    "pub_widget_add",
                    "block"
                )
            }
            // Confirming dismisses too, so onDismiss counts it as a close, just like the close
            // button.
            dismiss()
            widgetAddConfirmed = true
            WidgetManager.requestPinWidgetToDesk(WidgetType.RECOMMEND.type)
        }

        binding.tvDontRemind.clickThrottle {
            EventReporter.report(eventName = "pub_widget_add_cancel_click", "", ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                ReportHelper.addParams(
                    "",
                    this,
                    "page",
                    "pub_widget_add",
                    "block"
                )
            }
            // Written before dismiss so that onDismiss reads -1 and keeps it instead of counting
            // it up.
            SPUtils.put(-1, "widget_recommend_guide_close_count")
            dismiss()
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A missing count reads as 0 and becomes 1, a stored 2 becomes 3, and -1 is written back
        // unchanged.
        val closeCount = SPUtils.get(0, "widget_recommend_guide_close_count")
            .let { if (it != -1) it + 1 else it }
        SPUtils.put(closeCount, "widget_recommend_guide_close_count")
    }

    override fun onResume() {
        super.onResume()
        // Sent on each resume, so the page view is reported again whenever the dialog returns to
        // the foreground.
        EventReporter.report(eventName = "pub_widget_add_pv", "", ActionType.EVENT_TYPE_SHOW) {
            put("page_view", "action")
            ReportHelper.addParams(
                "",
                this,
                "page",
                "pub_widget_add",
                "block"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        AppHelper.setWidthRatio(this, 0.744F)
    }

}
