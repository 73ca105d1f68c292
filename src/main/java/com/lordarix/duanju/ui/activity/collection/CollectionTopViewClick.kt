/*
 * Handles a tap on the rank entry by opening the rank list on the activity first, then logging a
 * click event whose parameters come from CollectionTopRankReport.
 */
package com.lordarix.duanju.ui.activity.collection

import android.view.View
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

class CollectionTopViewClick(
    private val activity: VideoCollectionDetailsActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.showRankList(true)
        EventTracker.track(
            "theater_collection_feed-feed-view_rank",
            pageName = "theater_collection_feed",
            eventType = ActionType.EVENT_TYPE_CLICK,
            params = CollectionTopRankReport(activity)
        )
    }
}
