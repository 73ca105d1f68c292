package app

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * The running Application, reachable from anywhere. UtilCode's Utils finds it by itself (it is
 * also set up by Utils.init in the Application), so no extra registration is needed here.
 */
object AppContext {

    @get:JvmName("application")
    @JvmStatic
    val application: Application
        get() = Utils.getApp()

    @get:JvmName("context")
    @JvmStatic
    val context: Context
        get() = Utils.getApp()

    @get:JvmName("instance")
    @JvmStatic
    val instance: Application
        get() = Utils.getApp()

    @JvmStatic
    fun get(): Application = Utils.getApp()

    @JvmStatic
    fun getApp(): Application = Utils.getApp()

    @JvmStatic
    fun getApplication(): Application = Utils.getApp()

    @JvmStatic
    fun getContext(): Context = Utils.getApp()

    /** The activity on top of the task, or null when the app shows none. */
    @JvmStatic
    fun topActivity(): Activity? = ActivityUtils.getTopActivity()

    /** A PendingIntent that starts [intent] as an activity (immutable, as Android 12+ requires). */
    @JvmStatic
    fun getActivityIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context ?: Utils.getApp(), requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}

/** The Application as a Context. */
val appContext: Application
    get() = Utils.getApp()
