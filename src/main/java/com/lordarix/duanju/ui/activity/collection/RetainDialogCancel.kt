/*
 * Cancel handler for the retain dialog, which saves the key, dismisses a non-null dialog and then
 * finishes the activity.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.dialog.base.CommonDialog

internal class RetainDialogCancel(
    private val key: String,
    private val activity: VideoCollectionDetailsActivity
) : Function1<CommonDialog?, Unit> {
    override fun invoke(dialog: CommonDialog?) {
        // remember that the retain dialog was handled
        ConfigPresenter.kv.encode(key, key)
        dialog?.dismiss()
        // Finishing comes last, so the key is already stored.
        activity.finish()
    }
}
