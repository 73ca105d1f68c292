package com.lordarix.duanju.ui.dialog.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: the sheet opens fully expanded over a transparent container
 * (the layouts draw their own rounded background), and show() survives a saved host state.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var dismissListener: (() -> Unit)? = null

    /** Runs each time the sheet is closed. */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        // The sheet container is the parent of the page's view; the layouts draw their own
        // rounded background.
        (view?.parent as? View)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        sheetDialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
            return
        }
        super.show(manager, tag)
    }
}
