/*
 * Robolectric tests that drive the teenager-mode screens against one local HTTP backend, started
 * once for the whole class. Before each test the consent is given, the device's mode flag and
 * usage times are reset, and the device logs in again. Each test then opens pages by router path,
 * clicks their bound views, and checks toasts, page fields and the backend's status answer. The
 * helpers expect an order: open or a click starts a page, and openStarted then builds the activity
 * that was started.
 */
package com.lordarix.duanju.young

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.giveConsent
import com.lordarix.duanju.settle
import com.lordarix.duanju.shownTexts
import android.app.Activity
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.lib.base_module.User
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.router.routerBy
import com.lib.common.util.SPUtils
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.SplashActivity
import com.lordarix.duanju.ui.activity.young.YoungModeActivity
import com.lordarix.duanju.ui.activity.young.YoungModeIntroduceActivity
import com.lordarix.duanju.ui.activity.young.YoungModeOpenSuccessActivity
import com.lordarix.duanju.ui.activity.young.YoungModeResetPwdTipActivity
import com.lordarix.duanju.ui.activity.young.YoungModeSetPwdActivity
import com.lordarix.duanju.ui.activity.young.ShowVideoDialogListener
import com.lordarix.duanju.ui.activity.young.YoungModeShortVideoActivity
import com.lordarix.duanju.ui.dialog.TeenagerModelDialog
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.ss.ttvideoengine.TTVideoEngine
import device.DeviceIdProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import request.loginByDevice
import span.ForgetPwdSpan
import java.net.HttpURLConnection
import java.net.URL
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** The teenager (young) mode: its prompt, password pages, home, player and usage guard. */
@RunWith(RobolectricTestRunner::class)
class YoungModeTest {
    /**
     * The backend is held statically, so users, phones and mode status made by one test stay there
     * for later tests in the same run.
     */
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read when each test instance is built, before any test changes the default zone, so
     * letRequestsFinish can put it back.
     */
    private val zone = TimeZone.getDefault()

    /** A device user with the consent given and the mode off on the device. */
    @Before
    fun deviceUser() {
        // The same device logs in for each test, and the shared backend finds the user it made
        // earlier for that device rather than making a new one.
        giveConsent("a1b2c3d4e5f60718")
        YoungModeHelper.setYoungModeStatus(false)
        SPUtils.putLong(0L, "young_mode_active_time")
        SPUtils.putLong(0L, "last_young_mode_certainly_time")
        login()
    }

    @After
    fun letRequestsFinish() {
        // Gives requests still running time to finish before the next test resets the device, and
        // clears the mode flag that a test may have switched on.
        settle(1000)
        YoungModeHelper.setYoungModeStatus(false)
        TimeZone.setDefault(zone)
    }

    /**
     * Waits on the device login in runBlocking and keeps the answered user, with its token, as the
     * app's user.
     */
    private fun login() = User.set(runBlocking { loginByDevice(DeviceIdProvider.instance.deviceId(), "").await() })

    /** The device's user gets a phone through the one-key login (the mode is for logged-in users). */
    private fun phoneUser() {
        // The backend maps the carrier token to a phone number from its seed and binds that phone
        // to the current user if that user has no mobile; otherwise it binds it to a new user. It
        // then makes that user the device's user with a new token, so the login below fetches the
        // phone user.
        post("user/v1/account/umeng/login", "token=carrier-token-13900001111")
        login()
        assertTrue(User.isLogin())
    }

    /**
     * The backend answers every call with HTTP 200 and puts failures in the envelope's code, so
     * callers check the body; errorStream covers any status of 400 or more.
     */
    private fun post(path: String, form: String): String =
        (URL(backend.baseUrl() + path).openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            (if (responseCode < 400) inputStream else errorStream).use { String(it.readBytes(), Charsets.UTF_8) }
        }

    /**
     * Sends no token, so the backend answers for its current user, the last one logged in, with 0
     * when there is none.
     */
    private fun replacementStatus(): String =
        (URL(backend.baseUrl() + "v1/teenager_mode/status").openConnection() as HttpURLConnection)
            .inputStream.use { String(it.readBytes(), Charsets.UTF_8) }

    /**
     * Throws if nothing was started. setup() takes the activity from create to resume, and settle
     * lets its first loads finish.
     */
    private fun openStarted(): Activity {
        awaitRouter()
        val next = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        settle()
        return activity
    }

    private fun open(route: String): Activity {
        // Clears earlier starts, so the page built next is the one this route opened.
        shadowOf(app).clearNextStartedActivities()
        route.routerBy(app)
        return openStarted()
    }

    /**
     * The wait after the tap covers the page's request and any page it opens.
     */
    private fun enter(page: YoungModeSetPwdActivity, password: String) {
        page.binding.etPassword.setText(password)
        page.binding.tvNext.performClick()
        settle(1500)
    }

    /** The mode on, in the replacement (password [password]) and on the device. */
    private fun modeOn(password: String) {
        // type=1 turns the mode on in the backend with the given code, and the assertion requires
        // the envelope's ok. The local flag is then set so the app and the backend agree.
        assertTrue(post("v1/user/action/mode", "type=1&user_code=$password").contains("\"code\":\"ok\""))
        YoungModeHelper.setYoungModeStatus(true)
    }

    @Test
    fun theIntroductionLeadsToThePasswordSetTwiceAndTheModeOpens() {
        val intro = open("/app/young/introduce") as YoungModeIntroduceActivity
        intro.binding.confirmBtn.performClick()
        // Without the checkbox ticked, confirming only shows this toast.
        assertEquals("勾选协议后才可以开启青少年模式哦~", ShadowToast.getTextOfLatestToast())
        intro.binding.checkBtn.performClick()
        intro.binding.confirmBtn.performClick()
        assertTrue(intro.isFinishing)

        // The same page is used for both steps: the first entry moves its title to the confirm
        // step, and a matching second entry finishes the page and submits.
        val pwd = openStarted() as YoungModeSetPwdActivity
        assertEquals("设置密码", pwd.binding.tvTitle.text.toString())
        enter(pwd, "1234")
        assertEquals("确认密码", pwd.binding.tvTitle.text.toString())
        enter(pwd, "1234")
        assertTrue(pwd.isFinishing)
        // On failure the assertion message is the status body.
        assertTrue(replacementStatus(), replacementStatus().contains("\"status\":1"))

        val success = openStarted() as YoungModeOpenSuccessActivity
        assertTrue(shownTexts(success.binding.root).keys.contains("青少年模式已开启"))
    }

    @Test
    fun twoDifferentPasswordsAreRefusedAndNothingIsSubmitted() {
        // Starts at the set step (type 0); after one entry the page is at the confirm step (type
        // 1).
        val pwd = open("/app/young/setPwd?type_young_password=0") as YoungModeSetPwdActivity
        enter(pwd, "1234")
        // Cleared so that a page started by the mismatch would show below.
        shadowOf(app).clearNextStartedActivities()
        enter(pwd, "4321")
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast())
        assertFalse(pwd.isFinishing)
        assertEquals(1, pwd.passwordType)
        awaitRouter()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theYoungHomeListsTheDramasForTeenagersAndACoverPlaysItWithItsEpisodes() {
        val home = open("/app/young/main") as YoungModeActivity
        val list = home.binding.rvYoungTheater
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(shownTexts(list).keys.containsAll(listOf("长安小厨娘", "剑影江湖", "凤临天下")))

        // Taps the first cover's root view; the player that opens is expected to play its first
        // episode.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_root)!!.performClick()
        val player = openStarted() as YoungModeShortVideoActivity
        assertEquals(106, player.theaterId)
        assertEquals("长安小厨娘", player.theaterDetail!!.title)
        assertEquals(40, player.episodeList.size)
        assertEquals(1, player.currentItem!!.num)
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PLAYING, player.playerHelper.videoEngine!!.playbackState)

        // The episode list's choice (the dialog's listener): the chosen episode plays.
        ShowVideoDialogListener(player).onEpisodeSelected(4, player.theaterDetail!!.theaters[4])
        settle()
        assertEquals(5, player.currentItem!!.num)
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PLAYING, player.playerHelper.videoEngine!!.playbackState)

        // A tap pauses.
        player.adapter!!.onItemClick!!.invoke(player.currentItem!!, player.currentIndex)
        settle(1000)
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PAUSED, player.playerHelper.videoEngine!!.playbackState)
    }

    @Test
    fun theGuardAsksForThePasswordOnlyPastTheLimitAndTheRightOneLetsTheUserOn() {
        // Midday where the test runs: outside the night hours.
        val utcHour = ZonedDateTime.now(ZoneOffset.UTC).hour
        // Picks the zone where it is now about noon. For example, at 20:xx UTC the offset is -8,
        // and GMT-8 reads 12:xx.
        var offset = 12 - utcHour
        if (offset < -12) offset += 24
        if (offset > 14) offset -= 24
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)))
        phoneUser()
        modeOn("2580")
        open("/app/young/main")
        // Puts the stored usage just under the limit: the first report below starts no page, and
        // the second one opens the password check.
        SPUtils.putLong(58L, "young_mode_active_time")
        shadowOf(app).clearNextStartedActivities()

        runBlocking { YoungModeHelper.YoungModeReporter(false) }
        settle(500)
        assertNull(shadowOf(app).nextStartedActivity)
        runBlocking { YoungModeHelper.YoungModeReporter(false) }
        settle(500)
        val pwd = openStarted() as YoungModeSetPwdActivity
        // Type 3 is the guard's check; closing the mode uses type 2.
        assertEquals(3, pwd.passwordType)
        assertEquals("输入密码", pwd.binding.tvTitle.text.toString())

        enter(pwd, "0000")
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(pwd.isFinishing)
        enter(pwd, "2580")
        assertTrue(pwd.isFinishing)
        // The right password resets the stored usage to 0 and leaves the mode on.
        assertEquals(0L, SPUtils.get(0L, "young_mode_active_time"))
        assertTrue(YoungModeHelper.isYoungModeActive)
    }

    @Test
    fun closingTheModeNeedsItsPasswordTurnsItOffInTheReplacementAndLeadsBackToTheMainScreen() {
        phoneUser()
        modeOn("1357")
        val home = open("/app/young/main") as YoungModeActivity
        shadowOf(app).clearNextStartedActivities()
        home.binding.clBottom.performClick()
        val pwd = openStarted() as YoungModeSetPwdActivity
        assertEquals(2, pwd.passwordType)

        // A wrong password leaves the mode on, both on the device and in the backend.
        enter(pwd, "7531")
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(pwd.isFinishing)
        assertTrue(YoungModeHelper.isYoungModeActive)
        assertTrue(replacementStatus().contains("\"status\":1"))

        // The right password turns the mode off on both sides: the backend status becomes 2, the
        // main screen opens and the young home finishes.
        enter(pwd, "1357")
        assertTrue(pwd.isFinishing)
        assertFalse(YoungModeHelper.isYoungModeActive)
        assertTrue(replacementStatus().contains("\"status\":2"))
        awaitRouter()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aUserWithTheModeOnIsSentToTheYoungHomeAtStart() {
        phoneUser()
        modeOn("8642")
        shadowOf(app).clearNextStartedActivities()
        // Launches the splash from the package's launch intent, as the launcher would, and waits
        // up to 60000 for it to finish.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle(60000) { splash.isFinishing }
        awaitRouter()
        assertTrue(splash.isFinishing)
        assertEquals(YoungModeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserTheLinkBroughtIsOfferedTheModeAndItsOpenLeadsToTheIntroduction() {
        phoneUser()
        // Turning the mode on and then off leaves this user with backend status 2.
        post("v1/user/action/mode", "type=1&user_code=9999")
        post("v1/user/action/mode", "type=2&user_code=9999")
        // The main page shows the prompt when this flag is set, and showing it clears the flag, as
        // the assertion below checks.
        ConfigPresenter.kv.encode("delivery_teenager_dialog", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(6000)
        val prompt = main.supportFragmentManager.findFragmentByTag("TeenagerModelDialog") as TeenagerModelDialog
        assertFalse(ConfigPresenter.kv.decodeBool("delivery_teenager_dialog", false))
        shadowOf(app).clearNextStartedActivities()
        prompt.requireView().findViewById<View>(R.id.tv_open_model)!!.performClick()
        settle(1000)
        assertEquals(YoungModeIntroduceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theForgottenPasswordLinkOpensTheHelpPageAndItsAppealPage() {
        val pwd = open("/app/young/setPwd?type_young_password=2") as YoungModeSetPwdActivity
        assertTrue(pwd.binding.tvForget.isShown)
        shadowOf(app).clearNextStartedActivities()
        (pwd.binding.tvForget.text as Spanned).getSpans(0, 9, ForgetPwdSpan::class.java).single().onClick(pwd.binding.tvForget)
        val tip = openStarted() as YoungModeResetPwdTipActivity
        tip.binding.tvJump.performClick()
        awaitRouter()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The help page opens the web page with the forgotten-password address in its "url" extra
        // and finishes itself.
        assertEquals(ConstantChange.URL_YOUNG_FORGET_PWD, web.getStringExtra("url"))
        assertTrue(tip.isFinishing)
    }
}
