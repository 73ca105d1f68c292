/*
 * Fills a stat report builder for a click on the last-watch bar, using the played theater id as
 * both theater_id and element_id, with the fragment's page name.
 */
package com.lordarix.duanju.melnetia.view

import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import stat.StatReporter

internal class TheaterLastPlayClickAction(
    private val info: LastPlayInfo,
    private val fragment: TheaterFragment
) : Function1<StatReporter.Builder, Unit> {

    override fun invoke(builder: StatReporter.Builder) {
        builder.put(info.theaterId, "theater_id")
        builder.put("click", "action")
        builder.put(fragment.statPageName(), "page")
        builder.put("last_watch_theater", "element_type")
        builder.put(info.theaterId, "element_id")
    }
}
