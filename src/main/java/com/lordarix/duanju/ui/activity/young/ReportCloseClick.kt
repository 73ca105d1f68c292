/*
 * Fills the back-button click report for the young-mode drama detail page, with a types value
 * taken from the current episode.
 */
package com.lordarix.duanju.ui.activity.young

import tracker.EventTracker

internal class ReportCloseClick(private val activity: YoungModeShortVideoActivity) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        // Index 0 or an empty list reports 4; otherwise episode type 0 maps to 3, 1 to 1, 2 to 2,
        // and any other type to 4.
        val type = if (activity.currentIndex > 0 && activity.episodeList.isNotEmpty()) {
            when (activity.episodeList[activity.currentIndex].type) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> 4
            }
        } else {
            4
        }
        builder.add("click", "action")
        builder.add("page_young_drama_detail", "page")
        builder.add("back", "element_type")
        builder.add(type, "types")
    }
}
