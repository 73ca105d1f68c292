/*
 * Shows a centered, full-width dialog telling the user a permission was refused, with title and
 * content taken from fields set before the first show. Back and outside touches can't cancel it;
 * cancel only dismisses, while OK runs onConfirmClick before dismissing.
 */
package com.lib.base_module.permission

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil

import com.lib.base_module.R
import com.lib.base_module.databinding.DialogCommonPermisstionRejectBinding
import unnamed.setThrottledClickListener

class CommonPermissionRejectDialog(context: Context) :
    Dialog(context, R.style.common_permission_reject_dialog) {
    private val binding: DialogCommonPermisstionRejectBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.dialog_common_permisstion_reject, null, false)

    var title: String? = null

    var content: String? = null

    var onConfirmClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Texts are read here in onCreate, so values set after the first show don't appear.
        binding.tvTip.text = content.orEmpty()
        binding.tvTitle.text = title.orEmpty()

        binding.tvCancel.setThrottledClickListener { dismiss() }
        binding.tvOk.setThrottledClickListener {
            onConfirmClick?.invoke()
            dismiss()
        }
    }

    /**
     * Skips showing when the context is a destroyed Activity.
     */
    override fun show() {
        (context as? Activity)?.takeIf { activity ->
            activity.isDestroyed
        }?.let { return }

        super.show()
    }
}
