package com.lib.base_module.util

/**
 * Marks that the app goes to the background for one of its own actions (picking or taking a photo),
 * so that leaving is not taken for the user leaving the app.
 */
object InBackgroundActionManager {
    /** The action that last sent the app to the background, and when. */
    var lastAction: Pair<String, Long>? = null
        private set

    fun markBackgroundAction(action: String) {
        lastAction = action to System.currentTimeMillis()
    }
}
