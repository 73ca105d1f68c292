package app.util

import android.util.Log

/** One-time start of the security component (see CommonUtils.ensureBootstrapped). */
class Bootstrap {
    companion object {
        @Volatile
        @JvmStatic
        var started = false
            private set

        @JvmStatic
        fun start() {
            if (started) return
            started = true
            Log.i("SecurityComp10200303: Bootstrap", "started")
        }
    }
}
