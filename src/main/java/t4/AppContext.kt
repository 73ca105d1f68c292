package t4

import android.app.Application
import android.content.Context
import app.AppContext as AppHolder

/** The app-wide Application holder, in the call forms used by this package's callers (see app.AppContext). */
object AppContext {
    @JvmStatic
    fun get(): Application = AppHolder.getApplication()

    @JvmStatic
    fun getContext(): Context = AppHolder.getContext()
}
