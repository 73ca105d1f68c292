/*
 * When the dialog is dismissed, clears the activity's retrieveDialog reference so the activity no
 * longer holds that dialog.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.content.DialogInterface

class ShortVideoActivity2RetrieveDialogDismiss(val activity: ShortVideoActivity2): Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        activity.retrieveDialog = null
    }
}
