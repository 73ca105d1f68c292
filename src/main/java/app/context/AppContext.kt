package app.context

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/** The app-wide Application holder, in the call forms used by this package's callers (see app.AppContext). */
object AppContext {
    /** The application context (read once, when this holder is first used). */
    @JvmField
    val context: Context = Utils.getApp()

    @JvmStatic
    fun appContext(): Application = Utils.getApp()
}
