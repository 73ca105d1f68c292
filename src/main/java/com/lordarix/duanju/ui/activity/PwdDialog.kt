/*
 * A password-entry dialog fragment that cannot be dismissed by touching outside it. The confirm
 * button's clicks go to a MultiClickListener built with case 1, the inflated binding and this
 * fragment. A cancel runs the base handling first, then onCancelCallback.
 */
package com.lordarix.duanju.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.MultiClickListener
import com.lordarix.duanju.databinding.DialogDebugPwdInputBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

class PwdDialog : BaseDialogFragment() {
    @JvmField
    var onConfirm: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    /**
     * DialogFragment calls onCancel for a back press or cancel(), not for dismiss(), so
     * onCancelCallback does not run on a plain dismissal.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With outside touches ignored, the user can leave only through the back key or the
        // confirm path.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        DialogDebugPwdInputBinding.inflate(inflater, container, false).let { binding ->
            // MultiClickListener's default case checks the input (wrong input: a toast, the dialog stays).
            binding.btnConfirm.setOnClickListener(MultiClickListener(1, binding, this))
            return binding.root
        }
    }
}
