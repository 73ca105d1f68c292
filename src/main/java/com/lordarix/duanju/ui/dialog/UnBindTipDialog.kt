/*
 * Shows a centered, full-width confirmation over WithDrawalActivity that back and outside taps
 * cannot cancel. The caller sets titleText, message and confirmText before the dialog is first
 * shown, because onCreate copies them into the views once. Tapping OK reports a click event chosen
 * by type, runs onConfirm if set and dismisses.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.DialogUnBindTipBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.WithDrawalActivity
import tracker.EventTracker
import report.PageInfo
import unnamed.JsonUtils
import unnamed.setThrottledClickListener

class UnBindTipDialog(activity: WithDrawalActivity) : Dialog(activity, R.style.MyDialogTheme) {

    /**
     * Inflated at construction with no parent, then attached as the content in onCreate.
     */
    private val binding: DialogUnBindTipBinding = DataBindingUtil.inflate(
        LayoutInflater.from(activity),
        R.layout.dialog_un_bind_tip,
        null,
        false
    )

    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window?.setGravity(Gravity.CENTER)
        // The width is set on the attributes, which are then assigned back to the window so the
        // change is applied.
        val layoutParams = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 设置标题
        binding.tvTitle.text = titleText ?: ""

        // 设置消息
        binding.tvMessage.text = message ?: ""

        // 设置按钮文本
        binding.tvOk.text = confirmText ?: ""

        binding.tvOk.setThrottledClickListener {
            // type 1 reports the change-account success event and type 2 the unbind event with
            // elementId (empty if null). Any other value, including the default 0, reports
            // nothing.
            if (type == 1) {
                EventTracker.report(
                    "page_exchange-change_account_sucess_pop_confim-click",
                    PageInfo.getPageId(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    add("click", "action")
                    JsonUtils.reportPage(
                        "",
                        this,
                        "page", "change_account_sucess_pop_confim",
                        "element_type"
                    )
                }
            } else if (type == 2) {
                EventTracker.report(
                    "page_exchange-unblind_account_pop_confim-click",
                    PageInfo.getPageId(""),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    add("click", "action")
                    JsonUtils.reportPage(
                        "",
                        this,
                        "page", "unblind_account_pop_confim",
                        "element_type"
                    )
                    add(elementId ?: "", "element_id")
                }
            }
            // onConfirm runs before dismiss, while the dialog is still showing.
            if (onConfirm != null) {
                onConfirm!!.invoke()
            }
            dismiss()
        }
    }

    /**
     * Read on each OK tap rather than in onCreate, so it may change after the dialog is shown.
     */
    var type = 0

    var elementId: String? = null
    // 域属性，用于存储对话框的标题
    var titleText: CharSequence? = null
    // 域属性，用于存储对话框的消息内容
    var message: String? = null
    // 域属性，用于存储对话框的确认按钮文本
    var confirmText: String? = null
}
