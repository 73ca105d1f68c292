/*
 * Fills the report for a slide-down on the preferred theater page; each put takes the value first
 * and the key second.
 */
package com.lordarix.duanju.ui.fragment

import tracker.EventTracker

// 剧集划走
class ScrollDownReport(
    private val fragment: VideoFragment
) : (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put("slide_down", "action")
        builder.put("page_preferred_theater", "page")
        builder.put("theater", "element_type")
        // With no current bean, element_id falls back to "0".
        builder.put(fragment.currentBean?.parent_id ?: "0", "element_id")
    }
}
