package loading

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/** The modal loading dialog, in the static form the pay pages call it (work done in app.support). */
object AdApi {
    /** Set by the main page once the app has run past an hour since its start. */
    @JvmField
    var isExpired: Boolean = false

    /** Shows the loading dialog with [message]; cancelling it cancels [scope]. */
    @JvmStatic
    fun showLoading(activity: Activity, message: String, scope: CoroutineScope?) {
        app.support.showLoading(activity, message, scope)
    }

    /** Closes the loading dialog if one is showing. */
    @JvmStatic
    fun dismissLoading() {
        app.support.dismissLoading()
    }
}
