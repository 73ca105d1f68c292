/*
 * Calendar event settings with a title, Long hour values and a day count.
 */
package com.lordarix.duanju.data.response

data class JSAddCalendarEventConfigBean(
    val title: String,
    val hoursOfDay: List<Long>,
    val days: Int,
)
