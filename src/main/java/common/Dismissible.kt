package common

/** Something on screen that can be closed by whoever holds it (dialogs of a pop-up queue). */
interface Dismissible {
    fun dismiss()
}
