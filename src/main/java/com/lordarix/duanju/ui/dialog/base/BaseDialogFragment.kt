package com.lordarix.duanju.ui.dialog.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's centred dialogs: a transparent window (the layouts draw their own background)
 * and a show() that does not crash when the host has already saved its state.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** Runs each time the dialog is closed (any way: buttons, back, dismiss()). */
    var onDismissListener: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) {
            // The transaction would be lost anyway; commit it allowing state loss.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
            return
        }
        super.show(manager, tag)
    }
}
