package appstate

import core.ActivityStack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the app is ready for work that needs its UI (e.g. opening an out-link theater): true
 * once [markReady] is called, at the latest when the app first comes to the foreground.
 */
object AppState {

    private val ready = MutableStateFlow(false)

    private val foregroundWatcher = object : ActivityStack.AppVisibilityListener {
        override fun onForeground(activity: android.app.Activity, timestamp: Long) {
            markReady()
        }

        override fun onBackground(activity: android.app.Activity, timestamp: Long) {}
    }

    @JvmStatic
    val readyFlow: StateFlow<Boolean>
        get() {
            if (!ready.value) {
                if (ActivityStack.isAppForeground) ready.value = true else ActivityStack.addListener(foregroundWatcher)
            }
            return ready
        }

    @JvmStatic
    fun markReady() {
        ready.value = true
        ActivityStack.removeListener(foregroundWatcher)
    }
}
