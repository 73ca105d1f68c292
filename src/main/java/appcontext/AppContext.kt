package appcontext

import app.AppContext as AppHolder

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** The app-wide Application holder, in the call forms used by this package's callers (see app.AppContext). */
object AppContext {

    @JvmStatic
    fun context(): Context = AppHolder.getContext()

    @JvmStatic
    fun get(): Application = AppHolder.getApplication()

    @JvmStatic
    fun getApplication(): Application = AppHolder.getApplication()

    @JvmStatic
    fun getActivityIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        AppHolder.getActivityIntent(context, requestCode, intent, flags)
}
