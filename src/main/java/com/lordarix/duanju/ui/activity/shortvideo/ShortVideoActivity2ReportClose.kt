/*
 * Fills the click report for the back element of the drama detail page. types is 1 or 2 for those
 * current item types and 3 for any other type.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker

class ShortVideoActivity2ReportClose(val activity: ShortVideoActivity2) : Function1<EventTracker.ReportBuilder, Unit>{
    override fun invoke(builder: EventTracker.ReportBuilder) {
        // At position 0 or with an empty list, types is 3 and no item is read.
        val types = if (activity.currentPosition > 0 && activity.playItems.isNotEmpty()) {
            when (activity.playItems[activity.currentPosition].type) {
                1 -> 1
                2 -> 2
                else -> 3
            }
        } else 3
        builder.put("click", "action")
        builder.put("page_drama_detail", "page")
        builder.put("back", "element_type")
        builder.put(types, "types")
    }
}
