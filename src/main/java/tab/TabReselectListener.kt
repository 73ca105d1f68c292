package tab

/** Told when the user taps the tab of the page that is already selected. */
interface TabReselectListener {
    fun reselectTheater()
}
