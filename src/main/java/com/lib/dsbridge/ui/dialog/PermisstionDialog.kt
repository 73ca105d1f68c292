/*
 * Builds a centered, full-width confirmation dialog that neither back press nor outside taps can
 * close. Title, content and onConfirm are read in onCreate, so set them before the first show().
 * OK runs onConfirm and then dismisses, while cancel only dismisses.
 */
package com.lib.dsbridge.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lib.dsbridge.R
import com.lib.dsbridge.databinding.DialogPermisstionBinding
import unnamed.setThrottledClickListener

class PermisstionDialog(context: AppCompatActivity) :
    Dialog(context, R.style.MyPermisstionDialog) {

    /**
     * Inflated at construction with no parent, and attached to the dialog only by setContentView
     * in onCreate.
     */
    private val binding: DialogPermisstionBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_permisstion,
        null,
        false,
    )

    var title: String? = null
    var content: String? = null
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        // Widens the window by writing the modified attributes back, and assumes the dialog
        // already has a window.
        val params: WindowManager.LayoutParams = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // A null title or content shows as empty text.
        binding.tvTitle.text = title ?: ""
        binding.tvContent.text = content ?: ""

        binding.tvCancel.setThrottledClickListener{
            dismiss()
        }
        binding.tvOk.setThrottledClickListener{
            onConfirm?.invoke()
            dismiss()
        }
    }

    fun getType(): Int = 0
}
