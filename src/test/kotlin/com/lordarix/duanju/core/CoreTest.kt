/*
 * Checks three app-wide behaviours under Robolectric, with the backend started once for the class
 * and consent given under a fixed device id before each test: the permission flow every page
 * inherits, the OAID lookup without its certificate, and Glide's network loader. The permission
 * test drives one request from start to end. The coroutine suspends in checkPermissions while the
 * tips dialog and the system request appear. A denial is then fed back, and the reject dialog's
 * button must open the settings page and resume the coroutine with false.
 */
package com.lordarix.duanju.core

import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.giveConsent
import com.lordarix.duanju.settle
import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.lib.base_module.permission.CommonPermissionDialog
import com.lib.base_module.permission.CommonPermissionTipsDialog
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.util.MsaOaidHelper
import com.lordarix.duanju.ui.activity.DebugActivity
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun consentGiven() {
        giveConsent("c0de00000000c005")
    }

    @Test
    fun aPermissionRequestIsExplainedAndARefusalForGoodOffersTheSettings() {
        // Any page of the app asks through BaseActivity (the debug page's image pick, say).
        val page = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // Stays null until checkPermissions returns; the final check expects false, so the
        // suspended call must have resumed after the refusal.
        var answer: Boolean? = null
        page.lifecycleScope.launch { answer = page.checkPermissions(arrayOf(Manifest.permission.CAMERA)) }
        settle(300)
        // The request is hosted by a dialog fragment under this tag, and its one child fragment is
        // the explanation shown alongside the system prompt.
        val host = page.supportFragmentManager.findFragmentByTag("camera_permission_request") as CommonPermissionDialog
        val tips = host.childFragmentManager.fragments.single() as CommonPermissionTipsDialog
        assertEquals("权限申请说明", tips.binding.title.text.toString())
        // Robolectric records the request instead of showing a prompt; its request code is echoed
        // back below so the page can match the result.
        val request = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // Refused with "don't ask again": the reject dialog leads to the app's settings page.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle(300)
        val reject = ShadowDialog.getLatestDialog()
        assertTrue(reject.isShowing)
        // The !! fails the test at once if the reject dialog has no tv_ok view.
        reject.findViewById<View>(R.id.tv_ok)!!.performClick()
        settle(300)
        // nextStartedActivity takes the next recorded start, so the settings intent must be the
        // first unconsumed start.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertFalse(reject.isShowing)
        assertEquals(false, answer)
        // Once answered, the host fragment is gone from the manager, so a later request under the
        // same tag starts fresh.
        assertNull(page.supportFragmentManager.findFragmentByTag("camera_permission_request"))
    }

    @Test
    fun withoutTheMsaLicenceNoOaidComes() {
        // The OAID SDK's certificate is its licence: the stand-in refuses it, the replacement serves none.
        MsaOaidHelper.currentOaid = "" // other tests of this JVM give the device one
        MsaOaidHelper.initCert()
        // The certificate step is given 3000 ms of settling before either result is read.
        settle(3000)
        assertEquals("", MsaOaidHelper.currentOaid)
        // SPUtils.get takes the default first and the key second, so this expects the stored
        // certificate to be empty or unset.
        assertEquals("", SPUtils.get("", "msa_oaid_new_cert"))
    }

    @Test
    fun imagesLoadThroughTheAppsGlideModuleOverOkHttp() {
        val loaders = Glide.get(app).registry.getModelLoaders(GlideUrl("http://127.0.0.1/cover/1.png"))
        // The loader list is the failure message, so a wrong registration shows which loaders were
        // found.
        assertTrue(loaders.toString(), loaders.any { it is OkHttpUrlLoader })
    }
}
