/*
 * Covers what happens when the app is reached from outside: an out-link attributed to the device,
 * a link kept in shared preferences, a drama pushed through MainActivity's intent, push
 * registration and its on/off switch, a tapped push, and the widget trampoline. logIn writes an
 * Android id and waits for device login. Before each test, consent is set and the OAID is made
 * known, and after each test requests are let finish. started() drains the shadow application's
 * queue of started intents, so each test sees exactly what opened since its last call. The
 * backend's per-user state shows what the app reported.
 */
package com.lordarix.duanju.outlink

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.oaidKnown
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import backend.BackendServer
import com.lib.base_module.User
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.outlink.OutLinkReceiver
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MiddleActivity
import com.lordarix.duanju.ui.activity.push.PushActivity
import com.lordarix.duanju.ui.activity.redPacketRain.RedPacketRainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class OutLinkPushTest {
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A device logged in as the splash does: by default one of its own, no out-link behind it. */
    private fun logIn(device: String = "%016x".format(Random.nextLong())) {
        // By default a random 16-hex-digit id makes each login a new device, and a test can pass a
        // fixed id instead.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        // Blocks until device login completes, so User.get() is set before the test goes on.
        runBlocking { AccountLoginManager.awaitAccountLogin() }
    }

    @Before
    fun consentGiven() {
        // Consent is marked given before every test, ahead of any login.
        ConfigPresenter.setUminit(true)
        oaidKnown()
    }

    @After
    fun letRequestsFinish() = finishRequests()

    /** The activities started since the last call. */
    private fun started(): List<Intent> {
        awaitRouter()
        // generateSequence stops at the first null, which is when the queue is empty, and
        // reversed() flips the order in which the queue hands the intents out.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
    }

    /**
     * Out-link attribution happens once per process, and every resumed page collects it: this test
     * runs in a sandbox of its own (another instrumentation config), where no page another test
     * class left open can take the answer.
     */
    @Test
    @Config(instrumentedPackages = ["linkinfo"])
    fun anOutLinkDramaOpensOnceAndNotAgainOnTheNextStart() {
        // Logs in with a fixed id. The started() call right after discards whatever login queued.
        logIn("0ut11nkde71ce001")
        started()
        // The first MainActivity of this start. settle(2000) lets its launch work run.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(2000)
        // Once the app is ready (first in a process: it may have asked already) it asks which
        // drama the device came for.
        runBlocking { OutLinkReceiver.theaterReceiver.obtainTheaterData() }
        settle(2000)
        // single fails if the player was opened zero times or more than once, which is the "opens
        // once" part of the test.
        val player = started().single { it.component!!.className == ShortVideoActivity2::class.java.name }
        assertEquals(102, player.getIntExtra("theater_id", 0))
        // The link also names the episode, 3, and not only the drama.
        assertEquals(3, player.getIntExtra("theater_num", 0))
        // The play page knows the kept link's drama (Y01): the user it brought is offered the teenager mode.
        Robolectric.buildActivity(ShortVideoActivity2::class.java, player).setup()
        settle(2000)
        // The flag stored in kv shows that the play page offered the teenager mode.
        assertTrue(ConfigPresenter.kv.decodeBool("delivery_teenager_dialog", false))

        // The next start asks again: the replacement told it once, nothing opens; the teenager mode is offered.
        main.pause().stop().destroy()
        // The first MainActivity is torn down before a second one is built, which plays the next
        // start.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { OutLinkReceiver.theaterReceiver.obtainTheaterData() }
        // Waits up to 4000 ms for the teenager dialog fragment to be added.
        settle(4000) { next.supportFragmentManager.findFragmentByTag("TeenagerModelDialog") != null }
        // The second attribution request opened no player.
        assertTrue(started().none { it.component!!.className == ShortVideoActivity2::class.java.name })
        assertTrue(next.supportFragmentManager.findFragmentByTag("TeenagerModelDialog") != null)
    }

    @Test
    fun mainScreenOpensTheStoredLinkAndThePushedDramaEachOnce() {
        logIn()
        // Stores link info as JSON under link_open_info; SPUtils.put takes the value first and the
        // key second here.
        SPUtils.put("{\"theaterId\":103,\"setId\":0,\"count\":0,\"type\":16,\"schema\":\"sampleapp://app.example/home/playDetail?theater_id=103\"}", "link_open_info")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(500)
        assertEquals(listOf(103), started().filter { it.component!!.className == ShortVideoActivity2::class.java.name }.map { it.getIntExtra("theater_id", 0) })
        // The key now reads as the empty string, so the main screen consumed the link and will not
        // open it again.
        assertEquals("", SPUtils.get("", "link_open_info"))

        // The pushid and pushname extras name the drama to open. exportUrl points at the theater
        // tab.
        val pushed = Intent(app, MainActivity::class.java)
            .putExtra("exportUrl", "sampleapp://app.example/app/main?tab_type=theater")
            .putExtra("pushid", 104).putExtra("pushname", "剑影江湖")
        val main = Robolectric.buildActivity(MainActivity::class.java, pushed).setup()
        settle(500)
        val player = started().single { it.component!!.className == ShortVideoActivity2::class.java.name }
        assertEquals(104, player.getIntExtra("theater_id", 0))
        // A new intent without the push extras must not reopen the pushed drama.
        main.newIntent(Intent(app, MainActivity::class.java))
        settle(500)
        assertTrue(started().none { it.component!!.className == ShortVideoActivity2::class.java.name })
    }

    @Test
    fun pushRegistersOnTheStandInAndReportsItsTokenAndTheSwitchTurnedOff() {
        logIn()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are enabled first, so the switch reported at registration is 1.
        notifications.setNotificationsEnabled(true)
        // A device with the Heytap push service; the SDK start runs as in a new process.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.heytap.mcs" })
        // Resets the private sdkInitialized flag by reflection so that initSdks runs its start
        // again within this process.
        AppInitHelper::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.setBoolean(AppInitHelper, false)
        AppInitHelper.initSdks()
        settle(2000)
        // Reads the push object from the user's backend state on every call, so each assertion
        // sees the latest value.
        val push = { backend.stateOf(User.get()!!.user_id!!).getAsJsonObject("push") }
        // Pins the platform value the backend stored for this device.
        assertEquals(3, push().get("platform").asInt)
        assertTrue(push().get("token").asString.isNotEmpty())
        assertEquals(1, push().get("push_switch").asInt)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(500)
        // With notifications disabled, a pause and resume makes the app report the switch again,
        // this time as 0.
        notifications.setNotificationsEnabled(false)
        main.pause().resume()
        settle(500)
        assertEquals(0, push().get("push_switch").asInt)
    }

    @Test
    fun aTappedPushReportsAndOpensItsSchemeOverTheMainScreen() {
        logIn()
        val tap = Intent(app, PushActivity::class.java)
            .setData(Uri.parse("demoapp://push.example/push?"))
            .putExtra("gttask", "task-1")
            .putExtra("scheme", "sampleapp://app.example/app/welfare/redPacketRain")
        val push = Robolectric.buildActivity(PushActivity::class.java, tap).setup()
        // PushActivity finishes at once, after starting MainActivity and then the scheme's page,
        // in that order.
        assertTrue(push.get().isFinishing)
        assertEquals(listOf(MainActivity::class.java.name, RedPacketRainActivity::class.java.name),
            started().map { it.component!!.className })
        // The tap reaches the replacement as a push_click event with the scheme.
        val clicks = {
            (backend.stateOf(User.get()!!.user_id!!)?.getAsJsonArray("events") ?: JsonArray())
                .map { it.asJsonObject }.filter { it.get("event_name")?.asString == "push_click" }
        }
        // Polls up to 30 times, settling 100 ms while no push_click event has been recorded.
        repeat(30) { if (clicks().isEmpty()) settle(100) }
        // single fails on zero clicks or on duplicate clicks.
        assertEquals("sampleapp://app.example/app/welfare/redPacketRain", clicks().single().get("scheme").asString)
    }

    @Test
    fun theTrampolineOnlyBringsTheAppForwardForItsOwnRoute() {
        logIn()
        // MainActivity is already open, and started() drains the queue so only the trampoline's
        // starts remain.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        started()
        val tap = Intent(app, MiddleActivity::class.java)
            .putExtra(MiddleActivity.Key.MIDDLE_SCHEME.value, "sampleapp://app.example/app/foreground")
            .putExtra(MiddleActivity.Key.FROM_SOURCE.value, MiddleActivity.Source.WIDGET.value)
        // The trampoline finishes at once. With the app already open, its foreground route starts
        // nothing.
        assertTrue(Robolectric.buildActivity(MiddleActivity::class.java, tap).setup().get().isFinishing)
        awaitRouter()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
