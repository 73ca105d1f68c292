package com.lordarix.duanju.data.response

/** Result of booking (appointing) an upcoming theater. is_appointment 1 = booked. */
data class AppointmentBean(
    val theater_parent_id: Int = 0,
    var is_appointment: Int = 0,
) {
    fun isBooked(): Boolean = is_appointment == 1

    fun book() {
        is_appointment = 1
    }

    fun unBook() {
        is_appointment = 0
    }
}
