/*
 * Builds the show event for the auto slide-up recommendation popup: invoke fills the given
 * ReportBuilder, passing each value first and its key second.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker.ReportBuilder
import report.PageInfo

/**
 * 曝光
 */


class ShowSlideToRecommendPopShowReport(private val activity: ShortVideoActivity2) : Function1<ReportBuilder, Unit> {

    override fun invoke(reportShow: ReportBuilder) {
        // 上报自动上滑推荐弹框展示埋点
        val eventName = "action"
        val pageName = PageInfo.pageName("")
        reportShow.apply {
            add("show", eventName)
            add(pageName, "page")
            // theaterDetail must be set before invoke, or the !! throws.
            reportShow.add(activity.theaterDetail!!.id, "page_args-theater_id")
            reportShow.add("rec_theater", "element_type")
            reportShow.add(activity.getPlayPosition(), "element_id")
        }
    }
}
