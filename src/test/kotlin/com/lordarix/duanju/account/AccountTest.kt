/*
 * Drives the app's login, logout and account-deletion screens under Robolectric against a local
 * backend server started once for the class. Class setup tees System.out into a shared buffer, and
 * the sms helpers scan that buffer for the six-digit codes the backend prints, so a test can
 * request a code through the UI and then type it back. Each test starts from a fresh device with
 * its own Android id and cleared LoginState hooks, and the after hook clears the carrier token
 * that only one test sets. Screens are built with Robolectric from the intent the router last
 * started, with settle waiting for asynchronous work between steps.
 */
package com.lordarix.duanju.account

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.shownTexts
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.search.view.SearchActivity
import com.lordarix.duanju.ui.activity.AccountSafeActivity
import com.lordarix.duanju.ui.activity.LoginActivity
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.activity.LoginVerificationCodeActivity
import com.lordarix.duanju.ui.activity.LogoffActivity
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.SettingActivity
import com.lordarix.duanju.ui.dialog.LoginDialog
import com.umeng.umverify.UMVerifyHelper
import login.LoginState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        /** What the replacement printed, where it "sends" the SMS codes. */
        private val console = ByteArrayOutputStream()
        /**
         * Kept so post can send requests to the server's base URL directly, bypassing the app.
         */
        private lateinit var backend: BackendServer
        /**
         * Lives in the companion because JUnit makes a new test instance per test, so only a
         * static counter gives each test a different Android id.
         */
        private var device = 0

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
            // The real stdout is kept and wrapped: every byte goes both to it and to console, so
            // output still reaches the test log while being captured.
            val out = System.out
            System.setOut(PrintStream(object : OutputStream() {
                override fun write(b: Int) {
                    out.write(b)
                    // Locked on console because bytes may be written from other threads while sms
                    // reads the buffer.
                    synchronized(console) { console.write(b) }
                }
            }, true))
        }
    }

    /** A new device (its own Android id), consent given, logged in as the device's user (as after the splash). */
    @Before
    fun deviceUser() {
        // Pre-incrementing gives the first test the suffix 1 and every later test a new one, so no
        // two tests share a device.
        logInDevice("a1b2c3d4e5f6${++device}", newUser = true)
        // Clearing these static hooks keeps a callback or pending action queued by an earlier test
        // from firing in this one.
        LoginState.successCallback = null
        LoginState.pendingAction = null
        settle(600)
    }

    @After
    fun noCarrier() {
        // Reset after each test so only the test that sets a token sees one-key login succeed.
        UMVerifyHelper.carrierToken = null
    }

    /** The codes of the SMS the replacement sent to [phone], the last one last. */
    private fun sms(phone: String): List<String> =
        Regex("SMS to $phone: \\D*(\\d{6})").findAll(synchronized(console) { console.toString("UTF-8") }).map { it.groupValues[1] }.toList()

    /**
     * The latest code for phone, or null if none was printed yet. sms captures the six digits
     * after "SMS to <phone>:" in text order, so a resent code comes last; tests poll this inside
     * settle to wait for a send.
     */
    private fun smsCode(phone: String): String? = sms(phone).lastOrNull()

    /**
     * Adds one modulo a million and pads to six digits, so 123456 becomes 123457 and 999999
     * becomes 000000: always six digits and never equal to the real code.
     */
    private fun wrong(code: String) = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')

    /**
     * Each call pops one recorded intent, so calling it twice returns two different starts, and it
     * returns null once the queue is empty.
     */
    private fun nextStarted(): Intent? {
        awaitRouter()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /**
     * The 28 passed to routerBy must come back as LoginState.loginType, so the login type travels
     * with the gate to the login page.
     */
    @Test
    fun aLoginGateOpensOneKeyLoginWhichFallsBackToThePhoneDialog() {
        "/app/search?need_login=1".routerBy(null, null, 28)
        settle(500)
        // The !! fails the test right here if the gate started nothing.
        val intent = nextStarted()!!
        assertEquals(LoginOneKeyActivity::class.java.name, intent.component!!.className)
        assertEquals(28, LoginState.loginType)
        // The login page is built from the intent the router started, so it gets the extras the
        // app sent.
        val page = Robolectric.buildActivity(LoginOneKeyActivity::class.java, intent).setup().get()
        settle()
        // The stand-in has no carrier token: the one-key attempt fails and the phone login sheet shows.
        assertTrue(page.supportFragmentManager.findFragmentByTag("loginDialog") is LoginDialog)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不支持一键登录"))
        // Only the device user from setup is logged in, and that does not count as a login.
        assertFalse(User.isLogin())
        // The sheet's 《用户协议》 opens the user agreement (its 《隐私政策》 the privacy policy).
        val agreement = (page.supportFragmentManager.findFragmentByTag("loginDialog") as LoginDialog).BINDING.tvAgreement
        // Relies on the user-agreement span being the first clickable span in the text.
        val links = (agreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Drops intents queued so far, so the nextStarted below returns only what the link starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        links.first().onClick(agreement)
        // The web page receives its address in the url extra.
        assertEquals("https://admin.app.example/h5/pages/userAgreement/index.html", nextStarted()!!.getStringExtra("url"))
    }

    @Test
    fun withACarrierTokenOneKeyLoginLogsInAndTheGatedPageOpens() {
        // The mobile asserted below is the number at the end of this token.
        UMVerifyHelper.carrierToken = "carrier-token-13900001111"
        RouterJump.getRouteURL("/app/search", mapOf("need_login" to "1")).routerBy(null, null, 41)
        settle(500)
        val page = Robolectric.buildActivity(LoginOneKeyActivity::class.java, nextStarted()).setup().get()
        // Waits on the condition rather than a fixed delay, since the login goes over the network.
        settle { User.isLogin() }
        assertEquals("13900001111", User.get()!!.mobile)
        settle(500)
        // After login the one-key page closes itself and the gated search page is started in its
        // place.
        assertTrue(page.isFinishing)
        assertEquals(SearchActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun anUncheckedPrivacyBoxStopsTheCodeRequestUntilAgreed() {
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The phone is entered but checkBtn is left unselected, so this tap must not request a
        // code.
        page.binding.loginPhone.setText("13700000001")
        page.binding.loginBtn.performClick()
        settle(1000)
        assertNull(smsCode("13700000001"))
        // Agreeing in this prompt both ticks checkBtn and sends the request, as the asserts below
        // check.
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_privacy_agree)!!.performClick()
        settle { smsCode("13700000001") != null }
        assertTrue(page.binding.checkBtn.isSelected)
        assertTrue(smsCode("13700000001") != null)
        settle(500)
        // The code page gets the phone as an extra, and the login page finishes behind it.
        val next = nextStarted()!!
        assertEquals(LoginVerificationCodeActivity::class.java.name, next.component!!.className)
        assertEquals("13700000001", next.getStringExtra("phone"))
        assertTrue(page.isFinishing)
    }

    /** The code page after LoginActivity sent a code to [phone]. */
    private fun codePage(phone: String): LoginVerificationCodeActivity {
        // Unlike the test above, checkBtn is ticked before the tap, so the code is sent without
        // the privacy prompt.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginPhone.setText(phone)
        login.binding.checkBtn.performClick()
        login.binding.loginBtn.performClick()
        settle { smsCode(phone) != null }
        // The extra wait lets the navigation after the send reach the router before nextStarted
        // reads it.
        settle(300)
        return Robolectric.buildActivity(LoginVerificationCodeActivity::class.java, nextStarted()).setup().get()
    }

    @Test
    fun theSmsCodeLogsTheDeviceUserInAndAWrongCodeIsRefused() {
        // Logging in a number never seen before is expected to keep this device user's id rather
        // than create a new user.
        val deviceUser = User.get()!!.user_id
        val page = codePage("13700000002")
        val code = smsCode("13700000002")!!
        page.binding.codeInput.setText(wrong(code))
        page.binding.tvLogin.performClick()
        settle(1000)
        // A wrong code gives the error toast and leaves the user logged out.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(User.isLogin())
        page.binding.codeInput.setText(code)
        settle(600)
        page.binding.tvLogin.performClick()
        settle { User.isLogin() }
        assertEquals("13700000002", User.get()!!.mobile)
        assertEquals(deviceUser, User.get()!!.user_id)
        settle(500)
        assertTrue(page.isFinishing)
        // The loginStatus LiveData must report true as well, not only User.
        assertTrue(LoginState.loginStatus.value!!)
    }

    @Test
    fun theResendWaitsOutItsCountdown() {
        val page = codePage("13700000003")
        // The count taken now lets the resend be checked as exactly one more code.
        val sent = sms("13700000003").size
        // Right after the send, the resend view is disabled and shows a countdown.
        assertFalse(page.binding.tvCountdown.isEnabled)
        assertTrue(page.binding.tvCountdown.text.endsWith("s后重新获取"))
        // Still disabled after the first 55,000 of settled time but enabled after 61,000 in total,
        // which brackets where the countdown ends.
        settle(55_000)
        assertFalse(page.binding.tvCountdown.isEnabled)
        settle(6_000)
        assertTrue(page.binding.tvCountdown.isEnabled)
        assertEquals("重新获取", page.binding.tvCountdown.text.toString())
        page.binding.tvCountdown.performClick()
        // Waits for the new code, then lets any duplicate arrive before checking that exactly one
        // was sent and the countdown restarted.
        settle { sms("13700000003").size > sent }
        settle(500)
        assertEquals(sent + 1, sms("13700000003").size)
        assertFalse(page.binding.tvCountdown.isEnabled)
    }

    @Test
    fun theLoginSheetLogsInWithTheCode() {
        // Built without an intent or carrier token, so the one-key attempt fails and the sheet
        // appears.
        val page = Robolectric.buildActivity(LoginOneKeyActivity::class.java).setup().get()
        settle()
        val sheet = (page.supportFragmentManager.findFragmentByTag("loginDialog") as LoginDialog).BINDING
        sheet.loginPhone.setText("13700000004")
        // loginCode is the send-code button, and it turns disabled after sending.
        sheet.loginCode.performClick()
        settle { smsCode("13700000004") != null }
        settle(200)
        assertFalse(sheet.loginCode.isEnabled)
        // The box is ticked only after the code was sent, so on this sheet it does not hold back
        // the code request.
        sheet.checkBtn.performClick()
        // On this sheet the SMS code goes into loginPwd.
        sheet.loginPwd.setText(wrong(smsCode("13700000004")!!))
        sheet.tvLogin.performClick()
        settle(1000)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        sheet.loginPwd.setText(smsCode("13700000004"))
        sheet.tvLogin.performClick()
        settle { User.isLogin() }
        assertEquals("13700000004", User.get()!!.mobile)
        assertTrue(page.isFinishing)
    }

    /** Logs [phone] in through the login sheet. */
    private fun phoneLogin(phone: String) {
        // Builds the one-key page, lets its sheet appear and takes the sheet's binding in one
        // chain.
        val sheet = (Robolectric.buildActivity(LoginOneKeyActivity::class.java).setup().get().also { settle() }
            .supportFragmentManager.findFragmentByTag("loginDialog") as LoginDialog).BINDING
        // Counted first because the same phone may already have codes in console from an earlier
        // login, and waiting on smsCode alone would accept the old code.
        val sent = sms(phone).size
        sheet.loginPhone.setText(phone)
        sheet.loginCode.performClick()
        settle { sms(phone).size > sent }
        sheet.checkBtn.performClick()
        sheet.loginPwd.setText(smsCode(phone))
        sheet.tvLogin.performClick()
        settle { User.isLogin() }
        assertTrue(User.isLogin())
    }

    @Test
    fun loggingOutReturnsToTheDeviceUserWhomTheMeTabShows() {
        phoneLogin("13700000005")
        val phoneUser = User.get()!!.user_id
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        main.get().selectTab(MainActivity.MainTab.PAGE_MINE.type, true)
        settle()
        // main is paused while the settings page covers it and resumed afterwards, so the me tab
        // is checked after resuming.
        main.pause()
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        page.binding.btnLogout.performClick()
        // tvSure confirms the logout prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure)!!.performClick()
        // The device login waits up to 5 s for the OAID before the page closes.
        settle(40_000) { page.isFinishing }
        assertTrue(page.isFinishing)
        // The settings close once the device user is logged in again, before the me tab comes back.
        assertFalse(User.isLogin())
        // The elvis falls back to phoneUser, so a null user fails this check too.
        assertNotEquals(phoneUser, User.get()?.user_id ?: phoneUser)
        main.resume()
        settle()
        // shownTexts maps displayed text to views; the me tab must show the new device user's id.
        assertTrue(shownTexts(main.get().window.decorView).containsKey("ID: ${User.get()!!.user_id}"))
        // The phone still has its account: logging in again finds it.
        phoneLogin("13700000005")
        assertEquals(phoneUser, User.get()!!.user_id)
    }

    @Test
    fun deletingTheAccountAsksTwiceAndRemovesTheUser() {
        phoneLogin("13700000006")
        val deleted = User.get()!!.user_id
        // Tapping the logoff item routes to the logoff page, which is then built from the started
        // intent.
        Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
            .findViewById<View>(R.id.item_logoff)!!.performClick()
        awaitRouter()
        val page = Robolectric.buildActivity(LogoffActivity::class.java, nextStarted()).setup().get()
        page.binding.btnLogoff.performClick()
        // Without the agreement box ticked the button only toasts.
        assertEquals("请阅读并选择同意注销协议", ShadowToast.getTextOfLatestToast())
        page.binding.cbAgreement.performClick()
        page.binding.btnLogoff.performClick()
        // The second ask is a confirm dialog, whose title is checked below.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确定注销账号吗？", confirm.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        confirm.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // Only up to the toast: 500 ms later the app relaunches and ends its process.
        settle { ShadowToast.getTextOfLatestToast() == "注销成功" }
        // No device user is put back after deletion.
        assertNull(User.get())
        // The replacement forgot the user: the phone's next login (asked directly) gets a new one.
        post("user/v1/sms/code", "phone=13700000006")
        val again = post("user/v1/account/sms/login", "phone=13700000006&code=${smsCode("13700000006")}")
        assertTrue(again, again.contains("\"mobile\":\"13700000006\""))
        // Passing again as the message prints the whole response on failure.
        assertFalse(again, again.contains("\"user_id\":\"$deleted\""))
    }

    private fun post(path: String, form: String): String =
        (URL(backend.baseUrl() + path).openConnection() as HttpURLConnection).run {
            // Setting doOutput makes HttpURLConnection send a POST with form as the body. The
            // response body is read as UTF-8, and reading inputStream throws on an error status.
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        }
}
