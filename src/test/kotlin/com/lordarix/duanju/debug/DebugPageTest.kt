/*
 * Covers the hidden debug page, reached by tapping the about page's version label five times and
 * unlocked with a password derived from today's date. Each test starts with a known OAID and a
 * device logged in under a fixed id. Afterwards HTTP logging is turned off again and requests get
 * time to end. openDebugPage and enterPassword run in that order: the first returns the page still
 * hidden behind its PwdDialog, the second fills in that dialog and confirms it.
 */
package com.lordarix.duanju.debug

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.oaidKnown
import com.lordarix.duanju.settle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lib.base_module.User
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.activity.AboutUsActivity
import com.lordarix.duanju.ui.activity.DebugActivity
import com.lordarix.duanju.ui.activity.PwdDialog
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DebugPageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedIn() {
        oaidKnown()
        logInDevice("a1b2c3d4e5f60718")
    }

    @After
    fun letRequestsFinish() {
        LogSwitch.setLogEnabled(false)
        settle(1000)
    }

    /**
     * Depth-first search that returns the first matching view, parent before children, or null
     * when nothing matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The debug page as the about page opens it: its version tapped five times. */
    private fun openDebugPage(): DebugActivity {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val version = find(about.window.decorView) { it is TextView && it.text.startsWith("版本") }!!
        // Four taps must start nothing, which pins the threshold at exactly five.
        repeat(4) { version.performClick() }
        assertEquals(null, shadowOf(about).nextStartedActivity)
        version.performClick()
        // The debug page is built from the very intent the about page started, so any extras it
        // carries reach the page.
        val debug = Robolectric.buildActivity(DebugActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        settle(500)
        // The content stays hidden until a password is accepted.
        assertFalse(debug.binding.root.isShown)
        return debug
    }

    private fun enterPassword(debug: DebugActivity, password: String) {
        val dialog = debug.supportFragmentManager.findFragmentByTag("pwdInput") as PwdDialog
        // requireView throws if the dialog has no view yet, which would mean it was never shown.
        dialog.requireView().findViewById<EditText>(R.id.et_password)!!.setText(password)
        dialog.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        settle(300)
    }

    @Test
    fun theDebugPageOpensWithTheDayPasswordAndItsSwitchesTakeEffect() {
        val debug = openDebugPage()
        val today = Calendar.getInstance(Locale.CHINA)
        // Month number times two, then day of month times three, each padded to two digits using
        // the China calendar; on 15 March that is 06 and 45, so 0645. Every date gives four
        // digits, since 12×2 = 24 and 31×3 = 93.
        enterPassword(debug, "%02d%02d".format((today.get(Calendar.MONTH) + 1) * 2, today.get(Calendar.DAY_OF_MONTH) * 3))
        val page = debug.binding
        assertTrue(page.root.isShown)
        // The page shows the logged-in user's id and the android id used at login.
        assertEquals(User.get()!!.user_id, page.tvUid.text.toString())
        assertEquals("a1b2c3d4e5f60718", page.tvAndroidId.text.toString())

        page.tvTesting.performClick()
        // The default true only applies to a missing key, so false proves that the testing switch
        // wrote the flag.
        assertEquals(false, SPUtils.get(true, "custom_environment_is_prod"))
        page.abTestB.performClick()
        assertEquals("B", SPUtils.get("", "ab_test_force"))
        // Set to false first so that the next assertion proves clearFirst writes true, rather than
        // reading the default.
        ConfigPresenter.kv.encode("is_first_open", false)
        page.clearFirst.performClick()
        assertTrue(ConfigPresenter.kv.decodeBool("is_first_open", false))

        // The log switch: from now on each request is written to the HTTP log file.
        page.logOpen.performClick()
        assertTrue(LogSwitch.isLogEnabled())
        // A login request made after the switch must appear in the log.
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        settle(500)
        // single() requires exactly one file in the stat folder of the external cache.
        val log = File(app.externalCacheDir, "stat").listFiles()!!.single().readText()
        assertTrue(log, "user/v3/account/login" in log)

        val link = page.llExampleScheme.getChildAt(0) as TextView
        link.performClick()
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, player.component!!.className)
        // 0 is the fallback for a missing extra, so 101 can only come from the tapped link.
        assertEquals(101, player.getIntExtra("theater_id", 0))
    }

    @Test
    fun aWrongPasswordKeepsThePageClosed() {
        val debug = openDebugPage()
        enterPassword(debug, "0000")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(debug.binding.root.isShown)
        // The password dialog stays up for another try.
        assertTrue((debug.supportFragmentManager.findFragmentByTag("pwdInput") as PwdDialog).dialog!!.isShowing)
    }
}
