/*
 * Builds the slide event for reaching the recommended drama; it matches the show report except for
 * the action value slide_up and one extra field.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker.ReportBuilder
import report.PageInfo

/**
 * 滑动
 */

class ShowSlideToRecommendPopSlideReport(private val activity: ShortVideoActivity2) : Function1<ReportBuilder, Unit> {

    override fun invoke(reportAction: ReportBuilder) {
        // 自动上滑到达推荐短剧播放埋点上报
        val pageName = PageInfo.pageName("")
        val eventName = "action"
        reportAction.apply {
            reportAction.add("slide_up", eventName)
            reportAction.add(pageName, "page")
            // theaterDetail must be non-null here, or the !! throws.
            reportAction.add(activity.theaterDetail!!.id, "page_args-theater_id")
            reportAction.add("rec_theater", "element_type")
            reportAction.add(activity.getPlayPosition(), "element_id")
            // The extra field, absent from the show report, is always sent as 1.
            reportAction.add(1, "element_args-is_auto")
        }
    }
}
