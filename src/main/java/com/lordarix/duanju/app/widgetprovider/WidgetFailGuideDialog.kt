/*
 * Shows a non-cancellable help dialog for when adding a widget fails, with a close button and a
 * learn button that routes to the widget help page. Every click and page-view event carries
 * element_args_is_welfare, "0" when RecommendWidgetGuideDialog.widgetAddConfirmed is true and "1"
 * otherwise. Each event reads that shared flag before the dialog is dismissed, because onDismiss
 * resets it to false. On resume, a confirmed add with a recommend widget now present closes the
 * dialog and triggers the coin-task toast.
 */
package com.lordarix.duanju.app.widgetprovider

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lib.base_module.api.NetUrl
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.databinding.DialogWidgetFailGuideBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

import ext.ViewExt

import tracker.EventTracker as EventReporter

import activity.AppHelper

class WidgetFailGuideDialog : BaseDialogFragment() {

    /**
     * Outside touches and back presses are both blocked, so only the two buttons or the onResume
     * check close the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogWidgetFailGuideBinding.inflate(inflater, container, false)
        ViewExt.setOnSingleClick(binding.ivClose) {
            EventReporter.report("pub_widget_add_help_close_click", "", ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                put("", "page")
                put("pub_widget_add", "block")
                put(if (RecommendWidgetGuideDialog.widgetAddConfirmed) "0" else "1", "element_args_is_welfare")
            }
            dismiss()
        }
        ViewExt.setOnSingleClick(binding.tvLearn) {
            EventReporter.report("pub_widget_add_help_check_click", "", ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                put("", "page")
                put("pub_widget_add", "block")
                put(if (RecommendWidgetGuideDialog.widgetAddConfirmed) "0" else "1", "element_args_is_welfare")
            }
            // Dismiss runs before routing, so onDismiss has already cleared the flag when the help
            // page opens.
            dismiss()
            routerBy(NetUrl.WIDGET_LEARN_TO_ADD)
        }
        return binding.root
    }

    /**
     * Every dismissal path clears the flag, so the next showing starts with it false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        RecommendWidgetGuideDialog.widgetAddConfirmed = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page-view event repeats each time the dialog returns to the
        // foreground.
        EventReporter.report("pub_widget_add_help_pv", "", ActionType.EVENT_TYPE_SHOW) {
            put("page_view", "action")
            put("", "page")
            put("pub_widget_add", "block")
            put(if (RecommendWidgetGuideDialog.widgetAddConfirmed) "0" else "1", "element_args_is_welfare")
        }
        // Both conditions are required: a flag still true and a RECOMMEND widget reported by
        // WidgetManager.
        if (RecommendWidgetGuideDialog.widgetAddConfirmed && WidgetManager.hasWidget(WidgetType.RECOMMEND)) {
            RecommendWidgetGuideDialog.widgetAddConfirmed = false
            dismiss()
            WidgetManager.checkWidgetCoinTaskToast()
        }
    }

    override fun onStart() {
        super.onStart()
        AppHelper.setWidthRatio(this, 0.744f)
    }
}
