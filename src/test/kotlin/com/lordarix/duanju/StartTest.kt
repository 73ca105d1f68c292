/*
 * Checks the app's first launch under Robolectric: the launcher intent opens the splash, which
 * shows a consent dialog, and agreeing sets ConfigPresenter's init flag and closes the dialog.
 * After the countdown and the device login, the splash finishes and starts MainActivity through
 * the router.
 */
package com.lordarix.duanju

import android.os.Looper
import android.view.View
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /** The replacement backend on 127.0.0.1; the app is pointed at it before App starts. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once per class, before Robolectric creates the Application, so the app reads
            // the backend's address from the start.
            startBackendServer()
        }
    }

    @Test
    fun launcherShowsTheConsentFirst() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // The flag must start false, so the check after the click proves the click set it.
        assertFalse(ConfigPresenter.isUmengInitDone)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent.isShowing)
        assertTrue(consent.findViewById<View>(R.id.tv_agree)!!.isShown)

        consent.findViewById<View>(R.id.tv_agree)!!.performClick()
        assertTrue(ConfigPresenter.isUmengInitDone)
        assertFalse(consent.isShowing)
        // The 10 s countdown at most, then the splash moves on to /app/main and closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // and once the device login answered.
        settle(60000) { splash.get().isFinishing }
        // The router may start MainActivity from its thread pool, so this waits for the main
        // looper to run that start.
        awaitRouter()
        assertTrue(splash.get().isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
