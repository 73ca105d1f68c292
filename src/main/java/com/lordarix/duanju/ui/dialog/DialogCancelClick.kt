/*
 * Click handler: tells the dialog's listener, if set, about cancellation, then dismisses the
 * dialog.
 */
package com.lordarix.duanju.ui.dialog

import android.view.View

internal class DialogCancelClick(
    private val dialog: NewVipOrderDialog
) : (View) -> Unit {

    override fun invoke(it: View) {
        dialog.listener?.onCancel()
        dialog.dismiss()
    }
}
