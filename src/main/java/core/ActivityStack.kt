package core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's open activities (oldest first, the one on top last) and whether the app is in the
 * foreground. Listeners hear when the app goes to the background and comes back, with the time
 * spent away / in front. It hooks itself into the Application's activity callbacks on first use
 * (call [init] from Application.onCreate to have it from the start).
 */
object ActivityStack {

    /** Told when the whole app goes to the background or comes back to the foreground. */
    interface AppVisibilityListener {
        /** [timestamp]: milliseconds the app was in the background. */
        fun onForeground(activity: Activity, timestamp: Long)

        /** [timestamp]: milliseconds the app was in the foreground. */
        fun onBackground(activity: Activity, timestamp: Long)
    }

    /** The same visibility callbacks, under the name the play page uses. */
    interface AppStateListener : AppVisibilityListener

    /** Told about the app-market (rating) dialog; implement what is needed. */
    interface AppMarketCallback {
        fun onAppMarketShow() {}
        fun onAppMarketDismiss() {}
        fun onDismiss() {}
        fun onCancel() {}
    }

    @JvmField
    val activities: MutableList<Activity> = CopyOnWriteArrayList()

    @JvmField
    val listeners: MutableList<AppVisibilityListener> = CopyOnWriteArrayList()

    /** Callback for the market dialog shown from the play page (cleared by the callback itself). */
    @JvmStatic
    var appMarketCallback: AppMarketCallback? = null

    /** Callback for the market dialog shown from the collection page. */
    @JvmStatic
    var appMarketListener: AppMarketCallback? = null

    /** A callback object kept alive while the dialog it listens to is shown. */
    @JvmStatic
    var helper: Any? = null

    /** The market callback waiting for the dialog to close (same slot as [appMarketCallback]). */
    @JvmStatic
    var pendingListener: AppMarketCallback?
        get() = appMarketCallback
        set(value) {
            appMarketCallback = value
        }

    private val foreground = MutableStateFlow(false)

    /** true while any activity of the app is started. */
    @JvmStatic
    val foregroundFlow: StateFlow<Boolean>
        get() {
            ensureInit()
            return foreground
        }

    @JvmStatic
    val isAppForeground: Boolean
        get() {
            ensureInit()
            return foreground.value
        }

    private var started = 0
    private var changedAt = SystemClock.elapsedRealtime()
    private var application: Application? = null

    @JvmStatic
    fun addListener(listener: AppVisibilityListener) {
        ensureInit()
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun addAppVisibilityListener(listener: AppVisibilityListener) = addListener(listener)

    @JvmStatic
    fun removeListener(listener: AppVisibilityListener) {
        listeners.remove(listener)
    }

    /** The activity on top, or null. */
    @JvmStatic
    fun topActivity(): Activity? = activities.lastOrNull()

    @JvmStatic
    @Synchronized
    fun init(application: Application) {
        // Once per Application: a new one (each test's, under Robolectric) starts the count anew.
        if (this.application === application) return
        this.application?.unregisterActivityLifecycleCallbacks(callbacks)
        this.application = application
        activities.clear()
        started = 0
        foreground.value = false
        // Activities opened before this call (UtilCode tracks them, top first).
        for (activity in ActivityUtils.getActivityList().reversed()) {
            if (!activities.contains(activity)) activities.add(activity)
        }
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun ensureInit() {
        if (application == null) init(Utils.getApp())
    }

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.remove(activity)
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            started++
            if (started == 1) {
                val now = SystemClock.elapsedRealtime()
                val away = now - changedAt
                changedAt = now
                foreground.value = true
                for (listener in listeners) listener.onForeground(activity, away)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // The resumed activity is on top.
            if (activities.lastOrNull() !== activity && activities.remove(activity)) activities.add(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            if (started > 0) started--
            if (started == 0) {
                val now = SystemClock.elapsedRealtime()
                val shown = now - changedAt
                changedAt = now
                foreground.value = false
                for (listener in listeners) listener.onBackground(activity, shown)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }
    }
}
