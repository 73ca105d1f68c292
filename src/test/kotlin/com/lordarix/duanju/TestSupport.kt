package com.lordarix.duanju

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.speed.SpeedUIController
import com.lordarix.duanju.http.DefaultHttpClient
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlinx.coroutines.runBlocking
import com.lordarix.duanju.app.util.MsaOaidHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

// The set-up the test classes share: the replacement backend, the device login, letting the app's
// threads run, opening a page through the router, and looking up what a screen shows.

/** Starts the replacement backend on 127.0.0.1 and points the app at it (before App starts: in @BeforeClass). */
fun startBackendServer(): BackendServer =
    BackendServer.start().also { System.setProperty(AppHosts.HOST_PROPERTY, it.baseUrl()) }

/** What the splash leaves: the device has the Android id [androidId], the consent is given. */
fun giveConsent(androidId: String) {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, androidId)
    ConfigPresenter.setUminit(true)
}

/**
 * The consent given on the device [androidId] and its user logged in as the splash does; [startSdks]
 * starts the SDKs first, [newUser] forgets the user of an earlier test first.
 */
fun logInDevice(androidId: String, startSdks: Boolean = false, newUser: Boolean = false) {
    giveConsent(androidId)
    if (startSdks) AppInitHelper.initSdks()
    if (newUser) User.clear()
    runBlocking { AccountLoginManager.awaitAccountLogin() }
}

/** The device's OAID is known (stored and read by the MSA helper). */
fun oaidKnown() {
    ConfigPresenter.kv.encode("oaid", "oaid-of-the-device")
    MsaOaidHelper.currentOaid = "oaid-of-the-device"
}

/** The play page's guides (swipe up and down, the speed control) count as seen. */
fun playerGuidesSeen() {
    SPUtils.put(false, "show_up_and_down_guide_v3")
    SPUtils.put(false, SpeedUIController.SPEED_GUIDE_KEY)
}


/** A finger drawn across [activity]'s window in 0.1 s, from ([fromX], [fromY]) to ([toX], [toY]), as parts of its width and height. */
fun swipe(activity: Activity, fromX: Float, fromY: Float, toX: Float, toY: Float) {
    val root = activity.window.decorView
    val down = SystemClock.uptimeMillis()
    for (i in 0..10) {
        val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
        val event = MotionEvent.obtain(down, down + i * 10L, action, root.width * (fromX + (toX - fromX) * i / 10), root.height * (fromY + (toY - fromY) * i / 10), 0)
        activity.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
/**
 * Lets the main looper, the requests on the HTTP threads and ARouter's navigations run for [millis], in
 * steps of 100 ms, or until [done].
 */
fun settle(millis: Long = 3000, done: () -> Boolean = { false }) {
    repeat((millis / 100).toInt().coerceAtLeast(1)) {
        if (done()) return
        routerPoolIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    awaitRouter()
}

/**
 * Waits for the navigations ARouter has under way: with an interceptor (the app's AppRouterInterceptor),
 * ARouter runs a navigation's interceptors on its thread pool, which then posts the activity start to
 * the main looper; that is run too, and so are the navigations it asks for in turn.
 */
fun awaitRouter() {
    repeat(10) {
        routerPoolIdle()
        shadowOf(Looper.getMainLooper()).idle()
        if (!routerPoolBusy()) return
    }
}

private fun routerPoolBusy(): Boolean = DefaultPoolExecutor.getInstance().let { it.activeCount > 0 || it.queue.isNotEmpty() }

/** Waits (10 s at the most) until ARouter's thread pool has no task running or queued. */
private fun routerPoolIdle() {
    val end = System.currentTimeMillis() + 10_000
    while (routerPoolBusy() && System.currentTimeMillis() < end) Thread.sleep(5)
}

/** Runs [block] with the app's HTTP client pointed at a closed port (every request fails to connect), then at the backend again. */
fun whileBackendUnreachable(block: () -> Unit) {
    val backend = System.getProperty(AppHosts.HOST_PROPERTY)
    System.setProperty(AppHosts.HOST_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
    DefaultHttpClient.init()
    System.setProperty(AppHosts.HOST_PROPERTY, backend)
    try {
        block()
    } finally {
        DefaultHttpClient.init()
    }
}

/**
 * Requests a test started finish before the next test: Robolectric empties the main looper between
 * tests, and a request whose answer is lost there would keep its presenter busy. With [withdrawConsent]
 * the consent, kept in a store that outlives the test, is taken back.
 */
fun finishRequests(withdrawConsent: Boolean = false) {
    settle(1000)
    if (withdrawConsent) ConfigPresenter.kv.encode("uminit", false)
}

/** Navigates with [postcard] as the app does and answers the activity intent it started. */
fun navigate(postcard: Postcard): Intent? {
    val app = RuntimeEnvironment.getApplication()
    postcard.navigation(app)
    awaitRouter()
    return shadowOf(app).nextStartedActivity
}

/** The activity of [type] that [route] (its query as the extras) opens through ARouter, set up and settled. */
fun <T : Activity> openRoute(route: String, type: Class<T>): T {
    val activity = Robolectric.buildActivity(type, navigate(ARouter.getInstance().build(Uri.parse(route)))).setup().get()
    settle()
    return activity
}

/** The play page of the drama [theaterId], opened by its route as the app opens it. */
fun openPlayer(theaterId: Int = 101): ShortVideoActivity2 =
    openRoute("/home/playDetail?theater_id=$theaterId", ShortVideoActivity2::class.java)

/** The play page's row of the current episode. */
fun row(activity: ShortVideoActivity2): View =
    activity.binding.recyclerView.findViewHolderForAdapterPosition(activity.currentPosition)!!.itemView

/** The texts shown in [view]'s tree, with their views. */
fun shownTexts(view: View): Map<String, TextView> {
    val found = LinkedHashMap<String, TextView>()
    if (!view.isShown) return found
    if (view is TextView) found[view.text.toString()] = view
    if (view is ViewGroup) for (i in 0 until view.childCount) found.putAll(shownTexts(view.getChildAt(i)))
    return found
}
