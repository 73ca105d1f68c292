/*
 * A non-cancellable confirm dialog with three exits: close and cancel only dismiss, while confirm
 * first invokes confirmCallback. Each exit then reaches onDismiss, which calls dismissCallback
 * with the dialog. A caller can tell confirm from the other two exits only by whether
 * confirmCallback ran before dismissCallback.
 */
package com.lordarix.duanju.app.widgetprovider

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordarix.duanju.databinding.DialogSimpleModeBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import activity.AppHelper
import unnamed.click

/**
 * 简约模式dialog
 */
class SimpleModeDialog : BaseDialogFragment() {
    var dismissCallback: ((DialogInterface) -> Unit)? = null
    var confirmCallback: (() -> Unit)? = null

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
        val binding = DialogSimpleModeBinding.inflate(inflater, container, false)
        // 设置关闭按钮
        binding.ivClose.click { dismiss() }
        // 设置开启按钮
        binding.tvOk.click {
            // Called before dismiss, so it runs while the dialog is still showing and before
            // dismissCallback.
            confirmCallback?.invoke()
            dismiss()
        }
        // 设置取消按钮
        binding.tvNo.click { dismiss() }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached from all three buttons as well as from any dismiss made by the caller.
        this.dismissCallback?.invoke(dialog)
    }

    //Fragment的声明周期
    override fun onResume() {
        super.onResume()
    }

    //Fragment显示时设置弹窗大小
    override fun onStart() {
        super.onStart()
        // Applied in onStart so the width is reset each time the fragment starts.
        AppHelper.setDialogWidthRatio(this, 0.744f)
    }
}
