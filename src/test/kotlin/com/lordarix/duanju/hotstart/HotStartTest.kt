/*
 * Checks the hot-start splash: after the app goes to the background and returns, a splash ad shows
 * only once the configured interval has passed. leaveAndReturn builds the main screen and confirms
 * the 30-second interval in the config store. It then sets an ad slot, pauses and stops the
 * activity, moves the main looper's clock on by the given seconds, and restarts it. A return after
 * 31 s must start HotSplashActivity, and a return after 20 s starts nothing.
 */
package com.lordarix.duanju.hotstart

import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.oaidKnown
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import android.os.Looper
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.activity.HotSplashActivity
import com.lordarix.duanju.ui.activity.MainActivity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HotStartTest {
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
    fun letRequestsFinish() = finishRequests()

    /** The main screen with the ad-slot config loaded and a splash ad slot, left for [awaySeconds] and come back to. */
    private fun leaveAndReturn(awaySeconds: Long): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(2000)
        // -1 is only the fallback, so 30 must have been stored when the config loaded.
        assertEquals(30, ConfigPresenter.kv.decodeInt("hot_restart_interval", -1))
        // A non-null ad slot gives the splash something to show.
        AppInitHelper.adConfigLiveData.value = "splash-1"
        // Cleared so that only starts caused by the return are seen.
        shadowOf(app).clearNextStartedActivities()
        main.pause().stop()
        // Moves the main looper's clock on without real waiting, running any posted work that
        // falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(awaySeconds))
        main.restart().resume()
        return main.get()
    }

    @Test
    fun aReturnAfterTheIntervalShowsTheSplashAdWhichClosesBackToThePage() {
        val main = leaveAndReturn(31)
        // The start may be recorded on the activity's shadow or the application's, so both are
        // read.
        val splash = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(HotSplashActivity::class.java.name, splash.component!!.className)
        val hot = Robolectric.buildActivity(HotSplashActivity::class.java, splash).setup().get()
        assertTrue(hot.binding.tvSkip.isShown)
        // Idling for the splash's own length must finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HotSplashActivity.HOT_SPLASH_MILLIS))
        assertTrue(hot.isFinishing)
    }

    @Test
    fun aReturnInsideTheIntervalShowsNoSplash() {
        val main = leaveAndReturn(20)
        assertNull(shadowOf(main).nextStartedActivity)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
