/*
 * Confirm handler for the retain dialog, which saves the key as the cancel handler does, then adds
 * the collection and reports the click, and leaves the activity open.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import tracker.EventTracker
import report.PageInfo
import unnamed.ReportHelper

internal class RetainDialogConfirm(
    private val key: String,
    private val activity: VideoCollectionDetailsActivity
) : Function1<CommonDialog?, Unit> {
    override fun invoke(dialog: CommonDialog?) {
        // remember that the retain dialog was handled
        ConfigPresenter.kv.encode(key, key)
        dialog?.dismiss()
        // Passes true for the activity's current collectionId, and the return value is not used
        // here.
        activity.viewModel.doCollection(activity.collectionId, true)
        EventTracker.report(
            "theater_collection_feed-collect_collection_pop_add-click",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_CLICK
        ) {
            put("click", "action")
            put(PageInfo.pageName(""), "page")
            // The collection id goes under page_args-collection_id, and the element type is
            // collect_collection_pop_add.
            ReportHelper.addParams(activity.collectionId, this, "page_args-collection_id", "collect_collection_pop_add", "element_type")
        }
    }

}
