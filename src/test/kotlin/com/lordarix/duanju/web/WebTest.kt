/*
 * Robolectric tests for the app's web screens: the generic WebActivity, and the welfare and meal
 * pages reached through ARouter routes. The backend server is started once for the class. Before
 * each test a device is logged in, and after each test settle(500) runs. Most tests open a page
 * with welfarePage and then call one bridge method through callFromPage, which sends a JSON
 * payload tagged with the callback stub cb1 and parses the page's reply out of the last evaluated
 * script. The optional act lambda plays the user's part between the two waits: a permission
 * answer, a picker result or a dialog click.
 */
package com.lordarix.duanju.web

import com.lordarix.duanju.navigate
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.MediaStore
import android.util.Base64
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base_module.api.AppHosts
import com.lib.base_module.api.NetUrl
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.ui.activity.MealWebActivity
import com.lordarix.duanju.ui.activity.WelfareWebActivity
import com.lordarix.duanju.ui.dialog.CoinRewardDialog
import com.lordarix.duanju.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    @Before
    fun consentGiven() {
        // The System.nanoTime suffix gives each test a different name, such as "web" followed by
        // the current nanosecond count.
        logInDevice("web" + System.nanoTime())
    }

    @After
    fun letRequestsFinish() = settle(500)

    /** The welfare page as /app/welfare opens it. */
    private fun welfarePage(route: String = "/app/welfare"): WelfareWebActivity {
        // The route's Intent is asserted non-null with !!, and its component names the class to
        // build, so "/app/meal" yields a MealWebActivity instead of the welfare class.
        val intent = navigate(ARouter.getInstance().build(route))!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<WelfareWebActivity>
        // setup drives the activity to resumed, and settle(300) then lets the page's first loading
        // run before the test continues.
        return Robolectric.buildActivity(type, intent).setup().get().also { settle(300) }
    }

    /** The page's script calls [method] with [data]; returns what its callback received. */
    private fun callFromPage(page: WelfareWebActivity, method: String, data: String, act: () -> Unit = {}): String {
        // The payload nests the given JSON under "data" and names the callback "cb1" through
        // _dscbstub, so the page's reply arrives as a script that calls cb1.
        page.binding.webView.call(method, "{\"data\":$data,\"_dscbstub\":\"cb1\"}")
        settle(500)
        // act runs after the first wait, so the bridge method has already started, for example by
        // raising a prompt or launching a picker.
        act()
        settle(1500)
        // When no script was evaluated, the reply is the empty string, and a JSONObject built from
        // it fails the calling test.
        val js = shadowOf(page.binding.webView).lastEvaluatedJavascript ?: return ""
        // The reply is the text between "cb1(" and the last ")}". For a script ending in
        // cb1({"code":200})}, {"code":200} is parsed and turned back into a string.
        return org.json.JSONTokener(js.substringAfter("cb1(").substringBeforeLast(")}")).nextValue().toString()
    }

    @Test
    fun webActivityShowsTheTitleOpensOtherSchemesDownloadsAndReleases() {
        val url = AppHosts.MAIN_HOST + "general/meal-watch/index.html"
        val controller = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", url)).setup()
        val activity = controller.get()
        val webView = activity.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // A real title replaces the toolbar text, but a URL-like title such as "example.com/page"
        // leaves the previous one in place.
        webView.webChromeClient!!.onReceivedTitle(webView, "领饭补")
        assertEquals("领饭补", activity.toolbar.title)
        webView.webChromeClient!!.onReceivedTitle(webView, "example.com/page")
        assertEquals("领饭补", activity.toolbar.title)
        // A non-web scheme is handled by the client, and it opens an activity whose data is that
        // same URI.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "weixin://dl/business"))
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(activity).nextStartedActivity.data)
        // A download of an .apk link is expected to queue exactly one DownloadManager request.
        shadowOf(webView).downloadListener.onDownloadStart("$url?f=a.apk", "", "", "application/octet-stream", 1)
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // Destroying the controller first points the WebView at about:blank. WebView destruction
        // is checked only after settle(500).
        controller.pause().stop().destroy()
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
        settle(500)
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }

    @Test
    fun welfareAndMealPagesLoadTheAppsOwnPages() {
        val welfare = welfarePage()
        assertEquals(NetUrl.URL_WELFARE_WEB, shadowOf(welfare.binding.webView).lastLoadedUrl)
        val meal = welfarePage("/app/meal")
        assertTrue(meal is MealWebActivity)
        assertEquals(NetUrl.URL_MEAL_WEB, shadowOf(meal.binding.webView).lastLoadedUrl)
        // The meal page is fetched over HTTP from the server started in startBackend. The HTML
        // itself is the assertion message, so a failure prints the page.
        val html = URL(NetUrl.URL_MEAL_WEB).readText()
        assertTrue(html, html.contains("<title>领饭补</title>") && html.contains("_dsbridge.call"))
    }

    private fun pngBase64(): String {
        // A 4×4 bitmap is encoded as PNG. NO_WRAP keeps the Base64 text on one line so it can sit
        // inside a JSON string.
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        val out = ByteArrayOutputStream()
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    @Test
    fun anImageFromThePageIsSavedToTheAlbumOnceAllowed() {
        val page = welfarePage()
        // The permission is granted before the call, so the page should get code 200, the saved
        // toast and exactly one insert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val answer = callFromPage(page, "storeToAlbum", "{\"imageData\":\"${pngBase64()}\",\"fileName\":\"a.jpg\"}")
        assertEquals(200, org.json.JSONObject(answer).getInt("code"))
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
        assertEquals(1, shadowOf(page.contentResolver).insertStatements.size)
    }

    @Test
    fun aRefusedPermissionStopsTheAlbumSaveWithItsMessage() {
        val page = welfarePage()
        val answer = callFromPage(page, "storeToAlbum", "{\"imageData\":\"${pngBase64()}\",\"fileName\":\"a.jpg\"}") {
            // The user answers the system prompt after a while: no (this once; asked again, the prompt would come).
            Thread.sleep(1100)
            val request = shadowOf(page).lastRequestedPermission
            request.requestedPermissions.forEach { shadowOf(page.packageManager).setShouldShowRequestPermissionRationale(it, true) }
            // Every requested permission is answered with -1, which is PERMISSION_DENIED.
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        }
        // A refusal answers the page with code 301 and writes nothing to the content resolver.
        assertEquals(301, org.json.JSONObject(answer).getInt("code"))
        assertEquals("没有相册权限，无法保存图片", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(page.contentResolver).insertStatements.size)
    }

    @Test
    fun thePagePicksAPhotoFromTheGalleryOrTakesOne() {
        val page = welfarePage()
        // Any content URI works here: the page must receive the picked URI's string unchanged.
        val picked = Uri.parse("content://media/external/images/media/7")
        val answer = callFromPage(page, "pickImage", "{\"type\":\"album\"}") {
            val request = shadowOf(page).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        assertEquals(picked.toString(), org.json.JSONObject(answer).getString("data"))
        // With the camera allowed, the camera writes the photo to the app's file the page receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var photo: Uri? = null
        val taken = callFromPage(page, "pickImage", "{\"type\":\"camera\"}") {
            val request = shadowOf(page).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
            // The photo URI comes from the capture intent's EXTRA_OUTPUT. The result Intent is
            // empty, so the page can only answer with that URI.
            photo = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
            assertEquals("com.lordarix.duanju.provider", photo!!.authority)
            shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        }
        assertEquals(photo.toString(), org.json.JSONObject(taken).getString("data"))
    }

    /** The device's calendar: its calendars and the events put into it. */
    open class CalendarProvider : ContentProvider() {
        /**
         * events keeps every ContentValues inserted under an /events path. calendars counts the
         * inserts under /calendars.
         */
        val events = ArrayList<ContentValues>()
        private var calendars = 0
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { if (uri.path!!.startsWith("/calendars")) repeat(calendars) { addRow(arrayOf(it + 1)) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            if (uri.path!!.startsWith("/calendars")) calendars++
            if (uri.path!!.startsWith("/events")) events.add(values!!)
            // Every insert returns the given URI with "1" appended, whatever the path.
            return Uri.withAppendedPath(uri, "1")
        }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun thePageAddsCalendarReminders() {
        // The fake provider is registered under the calendar authority, so the app's calendar
        // reads and writes reach it.
        val calendar = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val page = welfarePage()
        val answer = callFromPage(page, "addCalendarEvent", "{\"title\":\"领饭补\",\"hoursOfDay\":[11,17],\"days\":3}")
        assertEquals(200, org.json.JSONObject(answer).getInt("code"))
        // Two hours over three days would give 6 events. Any count from 4 to 6 passes, so up to
        // two slots may be left out.
        assertTrue(calendar.events.size in 4..6)
        assertTrue(calendar.events.all { it.getAsString(CalendarContract.Events.TITLE) == "领饭补" })
    }

    @Test
    fun theCoinDialogAnswersThePage200Or300() {
        val page = welfarePage()
        val coin = "{\"type\":1,\"data\":{\"coin\":100,\"title\":\"恭喜获得100金币\",\"buttonTitle\":\"继续赚金币\",\"subButtonTitle\":\"关闭\"}}"
        val done = callFromPage(page, "showCoinDialog", coin) {
            val dialog = ShadowDialog.getLatestDialog() as CoinRewardDialog
            // Clicking btn_double should answer 200. The second call then closes the dialog
            // through iv_close, which should answer 300.
            dialog.findViewById<android.view.View>(R.id.btn_double)!!.performClick()
        }
        assertEquals(200, org.json.JSONObject(done).getInt("code"))
        val closed = callFromPage(page, "showCoinDialog", coin) {
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.iv_close)!!.performClick()
        }
        assertEquals(300, org.json.JSONObject(closed).getInt("code"))
        // After the close, the bridge must no longer hold a current dialog.
        assertEquals(null, page.jsApi.currentDialog)
    }
}
