/*
 * Fills a report builder with a single entry, the value entrance under key 2.
 */
package com.lordarix.duanju.ui.activity

import tracker.EventTracker

/**
 * 统计-入口点击
 */
internal class ReportEntranceClick internal constructor() : (EventTracker.ReportBuilder) -> Unit {
    override operator fun invoke(reportClick: EventTracker.ReportBuilder) {
        reportClick.put(2, "entrance")
    }
}
