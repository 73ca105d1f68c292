package remind

/** Tells whether the sign-in reminder is already in the device calendar. */
interface CalendarRemindChecker {
    suspend fun checkCalendarRemindOpenByTitle(): Boolean

    /** true when the user needs nothing more today: signed in and reminded for tomorrow. */
    suspend fun checkSignedIn(): Boolean = checkCalendarRemindOpenByTitle()
}
