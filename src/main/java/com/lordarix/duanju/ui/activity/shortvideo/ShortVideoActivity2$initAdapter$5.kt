/*
 * Opens the episode picker for a row, using the activity's theaterDetail when the row passes none
 * and doing nothing when neither exists.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.ui.dialog.NewVideoDialog

/** Episode-select entry of a row: opens the episode dialog, whose choices ShowVideoDialogListener handles. */
class `ShortVideoActivity2$initAdapter$5`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailBean?, TheaterDetailItemBean?, Int) -> Unit {
    override fun invoke(data: TheaterDetailBean?, item: TheaterDetailItemBean?, position: Int) {
        val detail = data ?: activity.theaterDetail ?: return
        // The dialog is built once and reused, so later taps keep the detail it was first built
        // with, whatever data they pass.
        if (activity.videoDialog == null) {
            activity.videoDialog = NewVideoDialog(activity, detail)
        }
        // The listener is set again on every tap and replaces any earlier one.
        activity.videoDialog?.listener = ShowVideoDialogListener(activity)
        // Android cannot show a dialog window over a finishing or destroyed activity, so the show
        // is skipped then, and the dialog object stays stored.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.videoDialog?.show()
        }
    }
}
