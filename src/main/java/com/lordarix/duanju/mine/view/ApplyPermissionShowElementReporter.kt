/*
 * Supplies the report-builder step that sets a single storage element field on the permission
 * pop-up show event.
 */
package com.lordarix.duanju.mine.view

import tracker.EventTracker

object ApplyPermissionShowElementReporter: (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.setField("storage", "element_type")
    }
}
