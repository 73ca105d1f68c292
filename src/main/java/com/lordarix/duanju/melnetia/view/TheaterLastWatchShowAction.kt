/*
 * Show-event counterpart of the click action: writes theaterId as theater_id and element_id,
 * action show and the page name; showBottom passes it only for non-zero ids.
 */
package com.lordarix.duanju.melnetia.view

import stat.StatReporter

internal class TheaterLastWatchShowAction(
    private val theaterId: Int,
    private val fragment: TheaterFragment
) : Function1<StatReporter.Builder, Unit> {

    override fun invoke(builder: StatReporter.Builder) {
        builder.put(theaterId, "theater_id")
        builder.put("show", "action")
        builder.put(fragment.statPageName(), "page")
        builder.put("last_watch_theater", "element_type")
        builder.put(theaterId, "element_id")
    }
}
