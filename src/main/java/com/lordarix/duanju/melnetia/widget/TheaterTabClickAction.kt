package com.lordarix.duanju.melnetia.widget

import stat.StatReporter
import tab.TheaterTabData

/** Fills the click event of a theater category tab: the tab's id and title. */
internal class TheaterTabClickAction(
    private val tab: TheaterTabData
) : Function1<StatReporter.Builder, Unit> {

    override fun invoke(builder: StatReporter.Builder) {
        builder.put("click", "action")
        builder.put(tab.id, "element_id")
        builder.put(tab.title, "element_name")
        builder.put("top_classification", "element_type")
    }
}
