/*
 * Reports a slide-down action on the collection feed, but only while the activity is not paused,
 * so no event is sent while it is paused.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

internal class ScrollDownReport(private val activity: VideoCollectionDetailsActivity) :
    Function0<Unit> {

    override fun invoke() {
        if (!activity.isPaused) {
            EventTracker.report(
                "theater_collection_feed-slide_down",
                "theater_collection_feed",
                ActionType.EVENT_TYPE_ACTION
            ) {
                put("slide_down", "action")
                put("theater_collection_feed", "page")
            }
        }
    }
}
