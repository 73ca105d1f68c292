/*
 * Fills the parameters of a click event on one theater in the collection feed; the activity's
 * collectionId is read each time invoke runs, not when the report is created.
 */
package com.lordarix.duanju.ui.activity.collection

import feed.FeedItem
import tracker.EventTracker.ReportBuilder

class CollectionFeedClickReport(
    private val feed: FeedItem,
    private val activity: VideoCollectionDetailsActivity
) : (ReportBuilder) -> Unit {
    override fun invoke(params: ReportBuilder) {
        params["position"] = feed.position
        params["theater_id"] = feed.theaterId
        params["action"] = "click"
        params["page"] = "theater_collection_feed"
        // The concatenated key is page_args-collection_id.
        params["page_args" + "-" + "collection_id"] = activity.collectionId
        params["block"] = "theater_list"
        params["element_type"] = "theater"
        params["element_id"] = feed.theaterId
        params["element_args" + "-" + "position"] = feed.position
    }
}
