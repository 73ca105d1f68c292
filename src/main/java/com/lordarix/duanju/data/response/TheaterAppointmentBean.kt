/*
 * Pairs a read-only total with a mutable list of AppointmentTheaterBean entries that defaults to
 * null, not empty.
 */
package com.lordarix.duanju.data.response

data class TheaterAppointmentBean(
    val total:Int=0,
    var list: MutableList<AppointmentTheaterBean>? =null
) {
    /**
     * A null list prints as the text null.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("TheaterAppointmentBean(total=")
            append(total)
            append(", list=")
            append(list)
            append(")")
        }.toString()
    }
}
