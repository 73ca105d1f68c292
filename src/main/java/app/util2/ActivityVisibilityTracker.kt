/*
 * Counts activities that are between started and stopped, and runs onAllStopped each time a stop
 * brings that count back to zero, meaning none of them is visible.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityVisibilityTracker(
    val onAllStopped: () -> Unit
) : Application.ActivityLifecycleCallbacks {
    var startedCount = 0
    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            onAllStopped()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
