/*
 * Fills the choose-episodes click report for the young-mode drama detail page from the activity's
 * current episode.
 */
package com.lordarix.duanju.ui.activity.young

import unnamed.ReportHelper
import tracker.EventTracker

internal class ReportEpisodeClick(private val activity: YoungModeShortVideoActivity) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        val currentItem = activity.currentItem
        builder.add("click", "action")
        builder.add("page_young_drama_detail", "page")
        builder.add("theater", "parent_element_type")
        // A missing current episode reports 0 for both its parent id and its theater number.
        ReportHelper.addParams(currentItem?.parent_id ?: 0, builder, "parent_element_id", "choose_episodes", "element_id")
        builder.add(activity.currentItem?.num ?: 0, "theater_number")
    }
}
