/*
 * Robolectric tests of the in-app upgrade check, run against a backend started once per class
 * whose seeded "app_release" record decides what is offered. Each test logs a device user in, may
 * edit that live record in place, then opens the settings or main page and inspects the
 * "app_upgrade" dialog fragment. After each test the untouched snapshot of the release is put
 * back, so one test's edits never reach the next.
 */
package com.lordarix.duanju.upgrade

import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonObject
import com.lordarix.duanju.R
import com.lordarix.duanju.app.upgrade.UpgradeDialog
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.SettingActivity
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

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    companion object {
        private lateinit var backend: BackendServer
        private lateinit var release: JsonObject

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
            // deepCopy keeps a snapshot the tests cannot reach, because they change the seed's own
            // release object with addProperty.
            release = backend.seed().getAsJsonObject("app_release").deepCopy()
        }
    }

    /** Consent given and the device user logged in, whose start report tells the replacement the app's version. */
    @Before
    fun deviceUser() {
        logInDevice("a1b2c3d4e5f60718", newUser = true)
        Thread.sleep(300)
        settle(600)
    }

    @After
    fun seedRelease() {
        // JsonObject.add replaces the existing "app_release" member, which undoes a test's
        // addProperty edits. Copying again keeps the snapshot itself from being handed out and
        // changed.
        backend.seed().add("app_release", release.deepCopy())
        settle(1000)
    }

    /**
     * Returns the page whether or not a dialog appeared, so callers look it up themselves and may
     * get null.
     */
    private fun checkFromTheSettings(): SettingActivity {
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        page.binding.itemCheckVersion.performClick()
        settle { upgradeDialog(page) != null }
        return page
    }

    /**
     * The safe cast yields null when no fragment has the tag, which is how the tests assert that
     * no dialog was shown.
     */
    private fun upgradeDialog(page: androidx.fragment.app.FragmentActivity) =
        page.supportFragmentManager.findFragmentByTag("app_upgrade") as UpgradeDialog?

    private fun UpgradeDialog.shown(id: Int): Boolean = requireView().findViewById<View>(id)!!.isShown

    @Test
    fun theSettingsCheckOffersTheNewReleaseAndItsDownloadGoesToTheInstaller() {
        val page = checkFromTheSettings()
        val dialog = upgradeDialog(page)!!
        assertEquals("发现新版本", dialog.requireView().findViewById<TextView>(R.id.titleText)!!.text.toString())
        assertEquals("1.1.0", dialog.requireView().findViewById<TextView>(R.id.versionText)!!.text.toString())
        dialog.requireView().findViewById<View>(R.id.confirmText)!!.performClick()
        val app = RuntimeEnvironment.getApplication()
        var installer: Intent? = null
        settle(5000) {
            // generateSequence drains started intents until the first null and keeps the first
            // ACTION_VIEW one. Intents before it are consumed, so each poll starts where the last
            // one stopped.
            installer = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            installer != null
        }
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        val apk = app.externalCacheDir!!.listFiles()!!.single { it.name.endsWith(".apk") }
        // An exact size of 262144 bytes (256 KiB) means a partial download fails the test.
        assertEquals(262144L, apk.length())
        val notes = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("下载完成", notes.last().extras.getString("android.title"))
    }

    @Test
    fun anOptionalUpdateCanBeRejectedAndTheStartUpCheckThenLeavesItOut() {
        // With prompt_on_start set, the main page runs the check at start-up with no click.
        backend.seed().getAsJsonObject("app_release").addProperty("prompt_on_start", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { upgradeDialog(main) != null }
        val dialog = upgradeDialog(main)!!
        assertTrue(dialog.shown(R.id.closeImage))
        dialog.requireView().findViewById<View>(R.id.cancelText)!!.performClick()
        settle(1000)
        assertFalse(dialog.isAdded)
        // A fresh main page after the rejection must not show the dialog for the same release.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertNull(upgradeDialog(again))
    }

    @Test
    fun aForcedUpdateCannotBeDismissed() {
        backend.seed().getAsJsonObject("app_release").addProperty("force", true)
        val page = checkFromTheSettings()
        val dialog = upgradeDialog(page)!!
        assertFalse(dialog.shown(R.id.cancelText))
        assertFalse(dialog.shown(R.id.closeImage))
        assertTrue(dialog.shown(R.id.updateText))
        // A back press on a forced dialog must leave it added.
        dialog.dialog!!.onBackPressed()
        settle(500)
        assertTrue(dialog.isAdded)
    }

    @Test
    fun theSameVersionShowsTheLatestMessage() {
        // A release version of "1.0.0" is treated as no newer release, so the check shows a toast
        // and no dialog.
        backend.seed().getAsJsonObject("app_release").addProperty("version", "1.0.0")
        val page = checkFromTheSettings()
        assertNull(upgradeDialog(page))
        assertEquals("您已经是最新版", ShadowToast.getTextOfLatestToast())
    }
}
