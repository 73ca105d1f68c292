/*
 * When the dialog is dismissed, clears the activity's vipFirstWelfareDialog reference and then
 * calls setDialogState with 3.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.content.DialogInterface

internal class ShortVideoActivity2DismissAction(
    private val activity: ShortVideoActivity2
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        activity.vipFirstWelfareDialog = null
        activity.setDialogState(3)
    }
}
