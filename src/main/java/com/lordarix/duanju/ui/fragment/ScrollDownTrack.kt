/*
 * Records a slide-down action event on the preferred theater page, with ScrollDownReport filling
 * the fields from the fragment's current bean.
 */
package com.lordarix.duanju.ui.fragment

import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

// 剧集划走
class ScrollDownTrack(
    private val fragment: VideoFragment
) : () -> Unit {
    override fun invoke() {
        EventTracker.track(
            "page_preferred_theater-theater-slide_down",
            "page_preferred_theater",
            ActionType.EVENT_TYPE_ACTION,
            ScrollDownReport(fragment)
        )
    }
}
