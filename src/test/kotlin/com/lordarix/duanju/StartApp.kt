package com.lordarix.duanju

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import com.lib.dsbridge.bridge.wendu.dsbridge.DWebView
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.lordarix.duanju.app.widgetprovider.PinWidgetCallbackReceiver
import com.lordarix.duanju.app.widgetprovider.RecommendWidgetGuideDialog
import com.lordarix.duanju.app.widgetprovider.RecommendWidgetProvider
import com.lordarix.duanju.app.widgetprovider.WelfareWidgetProvider
import com.lordarix.duanju.ui.activity.push.PushActivity
import com.lordarix.duanju.ui.activity.SplashActivity
import com.lordarix.duanju.web.WebTest
import widget.HistoryWidgetProvider
import com.lib.base_module.router.routerBy
import com.lib.base_module.User
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import kotlinx.coroutines.runBlocking
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import kotlin.concurrent.thread
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * The start command (see README), not a test: starts the app as Android would (the Application from
 * the manifest, then the launcher activity, or the ARouter route given as -Droute=..., query
 * parameters and all, after the device login the splash would run), prints the texts of each screen
 * shown and writes it to target/screen-N.png, and follows the activities the app goes on to.
 * Without -Dsteps it agrees to the privacy consent and taps each bottom tab of the main screen;
 * -Dsteps runs the given steps instead, separated by '|': tap:TEXT, tap:@id/NAME, type:TEXT, input:TEXT (in both, {sms} is the code of the last SMS
 * the replacement printed), back,
 * js:METHOD:JSON (the shown web page's script calls that native method of its bridge with that argument),
 * wait:SECONDS, longpress:TEXT|@id/NAME (held, the screen drawn, let go), swipe:left|right|up|down,
 * pull (the shown list's pull-down refresh), and the host's part: widget:recommend|welfare|history
 * (placed on the home screen, tap:TEXT reaches it too), broadcast:ACTION, pinned (the launcher's pin
 * callback), widget-guide (the add-widget guide, which no page of the app opens), push:SCHEME (a tapped
 * notification), background:SECONDS (the app left and returned to), grant:PERMISSION / deny:PERMISSION
 * (the user's answer to the system's prompt for it), clipboard:TEXT (copied while the app was away),
 * pick:FILE (the gallery or camera the app opened answers with that image), work (WorkManager's next
 * work is due now, and it runs), launch (the app's icon tapped again, the process still there). grant:, deny: and clipboard: steps before all
 * others are the device's state before the app starts. -Droute=class:NAME starts that activity,
 * -Dandroid_id=ID gives the device another id. Left out of `mvn test`.
 */
private val WIDGETS = mapOf(
    "recommend" to (RecommendWidgetProvider::class.java to R.layout.widget_recommend),
    "welfare" to (WelfareWidgetProvider::class.java to R.layout.appwidget_welfare),
    "history" to (HistoryWidgetProvider::class.java to R.layout.widget_history),
)

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    companion object {
        /** What was printed (the replacement prints there the SMS codes it "sends"). */
        private val console = StringBuffer()

        /** The replacement backend on 127.0.0.1; the app is pointed at it before App starts. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            val out = System.out
            System.setOut(object : PrintStream(out, true) {
                override fun println(x: String?) {
                    super.println(x)
                    console.append(x).append('\n')
                }
            })
            startBackendServer()
        }
    }

    /** The device's calendar (WebTest's), the events put into it printed. */
    class DeviceCalendar : WebTest.CalendarProvider() {
        override fun insert(uri: Uri, values: ContentValues?): Uri = super.insert(uri, values).also {
            if (uri.path!!.startsWith("/events")) println("Calendar: ${values!!.getAsString(CalendarContract.Events.TITLE)} at ${java.util.Date(values.getAsLong(CalendarContract.Events.DTSTART))}")
        }
    }

    /** Toasts printed so far. */
    private var toasts = 0

    /** Notifications printed so far, and the web page's last answer printed. */
    private var notified = 0
    private var pageAnswer: String? = null

    /** The user's answers to the system's permission prompts (grant: and deny:), and the prompt answered last. */
    private val answers = HashMap<String, Boolean>()
    private var answered: Any? = null

    /** The widgets placed so far. */
    private val widgets = ArrayList<Int>()

    /** The activities started so far, the shown one last. */
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val activity get() = stack.last().get()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Every device has an Android id; Robolectric's has none until it is set.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, System.getProperty("android_id").orEmpty().ifEmpty { "a1b2c3d4e5f60718" })
        // The device's launcher can pin widgets.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        // Its calendar app.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        // A phone on Wi-Fi: its network is connected and reaches the internet (Robolectric's has no capabilities).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(wifi, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(wifi) }
        val route = System.getProperty("route").orEmpty()
        val steps = System.getProperty("steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }
        // The device's state before the app starts: the permissions answered, the clipboard's text.
        val before = steps.takeWhile { it.startsWith("grant:") || it.startsWith("deny:") || it.startsWith("clipboard:") }
        before.forEach { run(it, "") }
        val intent = if (route.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // What the splash does before it goes on: the consent, the SDK init, the device login and
            // the splash-ad config.
            ConfigPresenter.setUminit(true)
            AppInitHelper.initSdks()
            AccountLoginManager.checkClipboardHold()
            runBlocking { AccountLoginManager.awaitAccountLogin() }
            AppInitHelper.initAdConfig()
            // and the ad slots that the main screen loads at its start (the player reads them).
            MainViewModel().getAdDataConfig()
            if (route.startsWith("class:")) {
                Intent(app, Class.forName(route.removePrefix("class:")))
            } else {
                // Through the app's router, as the app opens its routes (with its login gate: need_login=1).
                route.routerBy(app)
                awaitRouter()
                shadowOf(app).nextStartedActivity ?: error("no activity for route $route")
            }
        }
        open(intent)
        if (steps.isNotEmpty()) {
            show("1")
            steps.forEachIndexed { i, step ->
                println("Step ${i + 1}: $step" + if (i < before.size) " (before the start)" else "")
                if (i >= before.size) run(step, "step-${i + 1}")
                settle(3000)
                if (answerPermissions()) settle(3000)
                follow()
                show("step-${i + 1}")
                showWidgets("step-${i + 1}")
            }
            return
        }
        // Each screen is printed and drawn; the consent is agreed to, and the activities that the shown
        // one starts on its own (the splash going on, for example) are followed.
        for (screen in 1..5) {
            val dialog = show("$screen")
            val agree = dialog?.findViewById<View>(R.id.tv_agree)
            if (agree != null) {
                println("Tap: ${(agree as TextView).text}")
                agree.performClick()
            }
            // The splash's countdown, while the device login runs against the replacement.
            repeat(110) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (User.get() == null) Thread.sleep(60)
            }
            // The splash goes on once the device login has answered.
            settle(60000) { activity !is SplashActivity || activity.isFinishing }
            if (!follow()) break
        }
        println("User: ${User.get()?.user_id ?: "not logged in"}")
        // On the main screen, each bottom tab is tapped and shown.
        activity.findViewById<ViewGroup?>(R.id.main_menu)?.let { menu ->
            for (i in 0 until menu.childCount) {
                menu.getChildAt(i).performClick()
                settle(3000)
                // A popup the tab opened is closed, as a user would, before the next tab.
                show("tab-${i + 1}")?.dismiss()
            }
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type, intent).setup()
        // The window manager shows the window, as on a device (Robolectric leaves it not app-visible,
        // so views that wait for a visible window, such as a Lottie animation, would not run).
        val root = stack.last().get().window.decorView.parent
        root.javaClass.getDeclaredMethod("handleAppVisibility", Boolean::class.java).apply { isAccessible = true }.invoke(root, true)
        settle(300)
    }

    /** Opens the activities the shown one started; goes back to the one below when the shown one finished. */
    private fun follow(): Boolean {
        awaitRouter()
        var moved = false
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component != null) {
                println("Started: ${next.component!!.className}")
                open(next)
                moved = true
            } else if (next != null) {
                println("Started: ${next.action} ${next.type ?: next.data}")
            } else if (activity.isFinishing && stack.size > 1) {
                println("Finished: ${activity.javaClass.name}")
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().restart().resume()
                settle(300)
                moved = true
            } else {
                return moved
            }
        }
    }

    private fun run(step: String, n: String) {
        val app = RuntimeEnvironment.getApplication()
        // The device's part, also before the app starts.
        when {
            step.startsWith("grant:") || step.startsWith("deny:") -> {
                val allow = step.startsWith("grant:")
                step.substringAfter(':').split(',').forEach { answers[if ('.' in it) it else "android.permission.$it"] = allow }
                answerPermissions()
                return
            }
            // Copied in another app: the app is left, and the clipboard holds the text when it starts or comes back.
            step.startsWith("clipboard:") -> {
                stack.lastOrNull()?.pause()?.stop()
                app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", step.removePrefix("clipboard:")))
                stack.lastOrNull()?.restart()?.resume()
                return
            }
        }
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        val roots = listOfNotNull(dialog?.window?.decorView, activity.window.decorView)
        when {
            step == "back" -> if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
            step.startsWith("wait:") -> settle((step.removePrefix("wait:").toDouble() * 1000).toLong())
            step.startsWith("type:") || step.startsWith("input:") -> {
                val field = roots.firstNotNullOfOrNull { root -> find(root) { it is EditText && it.hasFocus() } }
                    ?: roots.firstNotNullOfOrNull { root -> find(root) { it is EditText } }
                    ?: error("no text field for $step")
                // {sms} stands for the code of the last SMS the replacement printed.
                val sms = Regex("SMS to \\d+: \\D*(\\d{6})").findAll(console).lastOrNull()?.groupValues?.get(1).orEmpty()
                (field as EditText).setText(step.substringAfter(':').replace("{sms}", sms))
                // input: leaves the text as typed, without the keyboard's action.
                if (step.startsWith("input:")) return
                val action = (field.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED }
                field.onEditorAction(action ?: EditorInfo.IME_ACTION_DONE)
            }
            // The shown web page's script calls a native method of its bridge with its argument.
            step.startsWith("js:") -> {
                val (method, arg) = step.removePrefix("js:").split(":", limit = 2).let { it[0] to it.getOrElse(1) { "{}" } }
                val page = roots.firstNotNullOfOrNull { root -> find(root) { it is DWebView } } as? DWebView ?: error("no web page for $step")
                println("Page calls: $method($arg) -> " + page.call(method, "{\"data\":$arg,\"_dscbstub\":\"cb\"}"))
            }
            // The host's part: a widget placed on the home screen (and asked to update), a broadcast,
            // the launcher's pin callback, a tapped push notification, the app left for a while.
            step.startsWith("widget:") -> {
                val provider = WIDGETS.getValue(step.removePrefix("widget:"))
                widgets += shadowOf(AppWidgetManager.getInstance(activity)).createWidget(provider.first, provider.second)
            }
            step.startsWith("broadcast:") ->
                activity.sendBroadcast(Intent(step.removePrefix("broadcast:")).setPackage(activity.packageName))
            step == "pinned" -> activity.sendBroadcast(Intent(activity, PinWidgetCallbackReceiver::class.java))
            step == "widget-guide" -> RecommendWidgetGuideDialog().show((activity as FragmentActivity).supportFragmentManager, "guide")
            step.startsWith("push:") -> open(
                Intent(activity, PushActivity::class.java).setData(Uri.parse("demoapp://push.example/push?"))
                    .putExtra("scheme", step.removePrefix("push:"))
            )
            step == "launch" -> open(activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!)
            step.startsWith("background:") -> {
                stack.last().pause().stop()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(step.removePrefix("background:").toLong()))
                stack.last().restart().resume()
            }
            step.startsWith("tap:") -> tap(shown(roots + widgetViews(), step.removePrefix("tap:")))
            // A finger held on the view past the long-press time; the screen is drawn while it is held, then it is let go.
            step.startsWith("longpress:") -> {
                val view = shown(roots, step.removePrefix("longpress:"))
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                val x = at[0] + view.width / 2f
                val y = at[1] + view.height / 2f
                val down = SystemClock.uptimeMillis()
                println("Long press: ${view.javaClass.simpleName} ${if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""}")
                touch(view.rootView, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
                settle(ViewConfiguration.getLongPressTimeout() + 1000L)
                show("$n-held")
                touch(view.rootView, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
            }
            // A finger drawn across the middle of the page (under a dialog too) in 0.1 s (left: from right to left).
            step.startsWith("swipe:") -> {
                val root = activity.window.decorView
                val (dx, dy) = when (step.removePrefix("swipe:")) {
                    "left" -> -0.6f to 0f
                    "right" -> 0.6f to 0f
                    "up" -> 0f to -0.5f
                    "down" -> 0f to 0.5f
                    else -> error("unknown step $step")
                }
                val x = root.width * (0.5f - dx / 2)
                val y = root.height * (0.5f - dy / 2)
                val down = SystemClock.uptimeMillis()
                touch(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
                for (i in 1..10) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                    val action = if (i == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
                    touch(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + root.width * dx * i / 10, y + root.height * dy * i / 10, 0))
                }
            }
            // The page's list under the middle of the screen is pulled down, as far as its refresh layout refreshes.
            step == "pull" -> {
                val middle = activity.window.decorView.let { Rect(it.width / 2, it.height / 2, it.width / 2 + 1, it.height / 2 + 1) }
                var refresh: View? = null
                find(activity.window.decorView) { v ->
                    val shown = Rect()
                    if (v is RefreshLayout && v.getGlobalVisibleRect(shown) && shown.contains(middle)) refresh = v
                    false
                }
                println("Pull: ${refresh?.let { it.resources.getResourceEntryName(it.id) } ?: error("no list to pull for $step")}")
                (refresh as RefreshLayout).autoRefresh()
            }
            // The gallery or the camera that the app opened answers with the image (the camera writes it where the app asked).
            step.startsWith("pick:") -> {
                val file = File(step.removePrefix("pick:")).absoluteFile.also { check(it.isFile) { "no file for $step" } }
                val request = shadowOf(activity).nextStartedActivityForResult ?: error("no gallery or camera open for $step")
                val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                println("Picked: ${file.name} for ${request.intent.action}")
                val answer = when {
                    output != null -> Intent().also { app.contentResolver.openOutputStream(output)!!.use { file.inputStream().copyTo(it) } }
                    // A camera asked for no file hands back a preview of the photo.
                    request.intent.action == MediaStore.ACTION_IMAGE_CAPTURE -> Intent().putExtra("data", BitmapFactory.decodeFile(file.path))
                    else -> Intent().setData(Uri.fromFile(file))
                }
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
            }
            // The work running ends; then WorkManager's next work is made due now (WorkManager reads the wall clock,
            // which the looper's time does not move: its last enqueue time goes back by the time left), and WorkManager
            // runs it on its threads.
            step == "work" -> {
                val work = WorkManagerImpl.getInstance(app)
                repeat(100) {
                    if (work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isNotEmpty()) { settle(100); Thread.sleep(100) }
                }
                val next = work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().minByOrNull { it.nextScheduleTimeMillis } ?: error("no work for $step")
                val due = System.currentTimeMillis()
                println("Work due in ${(next.nextScheduleTimeMillis - due) / 1000} s runs now")
                thread {
                    val specs = work.workDatabase.workSpecDao()
                    val spec = specs.getWorkSpec(next.id.toString())!!
                    specs.setLastEnqueueTime(spec.id, spec.lastEnqueueTime - (spec.calculateNextRunTime() - due))
                    work.rescheduleEligibleWork()
                }.join()
                repeat(100) {
                    val left = work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get()
                    if (left.none { it.state == WorkInfo.State.RUNNING || it.nextScheduleTimeMillis <= due }) return
                    settle(100)
                    Thread.sleep(100)
                }
            }
            else -> error("unknown step $step")
        }
    }

    /** The first shown view with that text (or line of its text) or content description, or, for @id/NAME, with that id. */
    private fun shown(roots: List<View>, target: String): View {
        val id = if (target.startsWith("@id/")) activity.resources.getIdentifier(target.removePrefix("@id/"), "id", activity.packageName) else 0
        return roots.firstNotNullOfOrNull { root ->
            find(root) { if (id != 0) it.id == id else (it is TextView && target in it.text.lines()) || it.contentDescription?.toString() == target }
        } ?: error("nothing shown for $target")
    }

    /** A touch on the window of [root]: the activity's, a dialog's or another's. */
    private fun touch(root: View, event: MotionEvent) {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView === root }
        when {
            root === activity.window.decorView -> activity.dispatchTouchEvent(event)
            dialog != null -> dialog.dispatchTouchEvent(event)
            else -> root.dispatchTouchEvent(event)
        }
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The user answers the system's permission prompt shown, if a grant: or deny: step named one of its
     * permissions: allowed or refused, the prompt's other permissions alike (a refusal this once: asked
     * again, the prompt would come). Android 13's notifications are on only with their permission.
     */
    private fun answerPermissions(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun set(permission: String, allow: Boolean) {
            if (allow) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
            if (permission == Manifest.permission.POST_NOTIFICATIONS) notifications.setNotificationsEnabled(allow)
        }
        answers.forEach { (permission, allow) -> set(permission, allow) }
        val request = stack.lastOrNull()?.let { shadowOf(it.get()).lastRequestedPermission } ?: return false
        if (request === answered) return false
        val answer = request.requestedPermissions.firstNotNullOfOrNull { answers[it] } ?: return false
        answered = request
        val results = request.requestedPermissions.map { permission ->
            val allow = answers[permission] ?: answer
            set(permission, allow)
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, !allow)
            if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        println("System prompt: ${request.requestedPermissions.joinToString()} ${if (answer) "allowed" else "refused"}")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        return true
    }

    /** Clicks the view, or the nearest clickable view that holds it. */
    private fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        val target = v ?: view
        println("Tap: ${target.javaClass.simpleName} ${if (target.id > 0) target.resources.getResourceEntryName(target.id) else ""}")
        // A person's first tap comes well after the device started (throttled clicks count from the uptime).
        SystemClock.elapsedRealtime().let { if (it < 1000) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 - it)) }
        // A row of a list (a dialog's items): the list's item click, as a touch on the row gives.
        if (target is android.widget.AdapterView<*> && target !== view) {
            var row: View = view
            while (row.parent !== target) row = row.parent as View
            val position = target.getPositionForView(row)
            target.performItemClick(row, position, target.getItemIdAtPosition(position))
            return
        }
        target.performClick()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The placed widgets' views, laid out as the launcher shows them. */
    private fun widgetViews(): List<View> = widgets.map { id ->
        shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(id).apply {
            val density = resources.displayMetrics.density
            measure(View.MeasureSpec.makeMeasureSpec((320 * density).toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((140 * density).toInt(), View.MeasureSpec.EXACTLY))
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    /** Prints the texts of each placed widget and writes it to target/screen-[n]-widget-K.png. */
    private fun showWidgets(n: String) = widgetViews().forEachIndexed { k, view ->
        println("Widget ${k + 1}:")
        printTexts(view)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screen-$n-widget-${k + 1}.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${out.absolutePath}")
    }

    /** Prints the texts of the activity's screen and of a dialog over it, writes target/screen-[n].png. */
    private fun show(n: String): Dialog? {
        println("Screen $n: ${activity.javaClass.name}")
        if (ShadowToast.shownToastCount() > toasts) {
            println("Toast: ${ShadowToast.getTextOfLatestToast() ?: ""}")
            // A toast with a view of its own shows that view's texts.
            ShadowToast.getLatestToast()?.view?.let { printTexts(it) }
        }
        toasts = ShadowToast.shownToastCount()
        // The notifications posted since the last screen, and what the shown web page's script got last.
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        posted.drop(notified).forEach { println("Notification: ${it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)} / ${it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}") }
        notified = posted.size
        val page = find(activity.window.decorView) { it is DWebView }
        val answer = page?.let { shadowOf(it as android.webkit.WebView).lastEvaluatedJavascript }
        if (answer != null && answer != pageAnswer) println("Page gets: $answer")
        pageAnswer = answer
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        val root: View = dialog?.window?.decorView ?: activity.window.decorView
        printTexts(activity.window.decorView)
        if (dialog != null) {
            println("Dialog: ${dialog.javaClass.simpleName}")
            printTexts(root)
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        if (dialog != null) {
            canvas.translate(((screen.width - root.width) / 2).toFloat(), ((screen.height - root.height) / 2).toFloat())
            root.draw(canvas)
        }
        val out = File("target/screen-$n.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${out.absolutePath}")
        return dialog
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
