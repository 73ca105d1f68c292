/*
 * Builds the show (exposure) parameters for one theater in the collection feed, using the same
 * keys as the click report.
 */
package com.lordarix.duanju.ui.activity.collection

import feed.FeedItem
import tracker.EventTracker.ReportBuilder
import report.PageInfo

class CollectionFeedExposeReport(
    private val feed: FeedItem,
    private val activity: VideoCollectionDetailsActivity
) : (ReportBuilder) -> Unit {

    override fun invoke(params: ReportBuilder) {
        params["position"] = feed.position
        params["theater_id"] = feed.theaterId
        params["action"] = "show"
        // The click report uses a fixed page value, but here the page name comes from
        // PageInfo.pageName with an empty argument.
        params["page"] = PageInfo.pageName("")
        params["page_args" + "-" + "collection_id"] = activity.collectionId
        params["block"] = "theater_list"
        params["element_type"] = "theater"
        params["element_id"] = feed.theaterId
        params["element_args" + "-" + "position"] = feed.position
    }
}
