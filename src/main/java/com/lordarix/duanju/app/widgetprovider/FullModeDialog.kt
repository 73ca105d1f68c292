/*
 * A dialog fragment that cannot be cancelled and reports its taps through nullable lambda
 * properties, which the caller assigns before showing it. Confirm runs onButtonClick, then
 * confirmCallback, then dismisses. Close only dismisses, and a content tap leaves the dialog open.
 * Whichever button closes it, onDismiss follows and passes the dialog to dismissCallback.
 */
package com.lordarix.duanju.app.widgetprovider

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordarix.duanju.databinding.DialogFullModeBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import activity.AppHelper
import unnamed.click

/**
 * 完满模式弹窗
 */
class FullModeDialog : BaseDialogFragment() {
    var dismissCallback: ((DialogInterface) -> Unit)? = null
    var confirmCallback: (() -> Unit)? = null
    /** Tap on the dialog text, which names the privacy policy. */
    var onPolicyClick: (() -> Unit)? = null
    /** Tap on the confirm button, before confirmCallback. */
    var onButtonClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 点击外部区域不消失
        dialog.setCanceledOnTouchOutside(false)
        // 按返回键不消失
        isCancelable = false
        return dialog
    }

    //inflate布局
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the DialogFragment attaches the returned root view itself.
        val binding = DialogFullModeBinding.inflate(inflater, container, false)

        // 设置关闭按钮
        binding.ivClose.click { dismiss() }

        // Does not dismiss, so the dialog is still showing after the callback returns.
        binding.tvContent.click { onPolicyClick?.invoke() }

        binding.tvOk.click {
            onButtonClick?.invoke()
            confirmCallback?.invoke()
            dismiss()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super for both close and confirm, so a caller cannot tell them apart here.
        this.dismissCallback?.invoke(dialog)
    }

    //Fragment的声明周期
    override fun onResume() {
        super.onResume()
    }

    //Fragment显示时设置弹窗大小
    override fun onStart() {
        super.onStart()
        // Runs on every start, after the dialog window exists, passing a width ratio of 0.744.
        AppHelper.setDialogWidthRatio(this, 0.744f)
    }
}
