package com.lordarix.duanju.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import com.lordarix.duanju.R

/**
 * Shown after a theater was added to the user's follow list (instead of the plain follow toast):
 * tells the user the theater is followed; the button closes it.
 */
class AddFavDialog(private val activity: Activity) {

    fun show() {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.follow_tip)
            .setPositiveButton(android.R.string.ok) { dialog: android.content.DialogInterface, _: Int -> dialog.dismiss() }
            .show()
    }
}
