/*
 * Supplies fixed click parameters for the view_rank element in the feed block; the activity it
 * holds is never read.
 */
package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker.ReportBuilder

class CollectionTopRankReport(
    private val activity: VideoCollectionDetailsActivity
) : (ReportBuilder) -> Unit {
    override fun invoke(params: ReportBuilder) {
        params["element_id"] = "view_rank"
        params["block"] = "feed"

        params["action"] = "click"
        params["page"] = "theater_collection_feed"
    }
}
