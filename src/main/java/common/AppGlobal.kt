package common

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Play-page globals: the ad settings map and hourly-check flag (shared with config.AdApi) and the
 * loading dialog (app.support). An instance only keeps the page, dialog and data it was made for.
 */
class AppGlobal(val activity: Activity?, val dialog: Any?, val data: Any?) {

    companion object {
        @JvmStatic
        var configMap: HashMap<String, String>?
            get() = config.AdApi.configMap
            set(value) {
                config.AdApi.configMap = value
            }

        @JvmStatic
        var hourlyChecked: Boolean
            get() = config.AdApi.isTimeout
            set(value) {
                config.AdApi.isTimeout = value
            }

        @JvmStatic
        fun showLoading(activity: Activity, message: String, scope: CoroutineScope?) {
            app.support.showLoading(activity, message, scope)
        }

        @JvmStatic
        fun dismissLoading() {
            app.support.dismissLoading()
        }
    }
}
