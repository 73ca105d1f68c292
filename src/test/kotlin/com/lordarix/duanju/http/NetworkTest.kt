/*
 * Exercises the app's HTTP layer under Robolectric against a backend server that is started once
 * for the class. Before each test the device is given an Android id. The tests then check three
 * things: device login stores the user in two places, a refused answer reaches the caller as a
 * ParseException that carries the server's error code, and a failed connection drives a view model
 * down its error path.
 */
package com.lordarix.duanju.http

import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.whileBackendUnreachable
import android.os.Looper
import android.provider.Settings
import com.lib.base_module.User
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.loginByDevice
import rxhttp.wrapper.exception.ParseException

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once before any test, so every request in the class has a server to answer it.
            startBackendServer()
        }
    }

    /** Every device has an Android id; Robolectric's has none until it is set. */
    @Before
    fun deviceHasAnAndroidId() {
        // The same id is written before every test in this class, so device login always presents
        // the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @Test
    fun deviceLoginBootstrapsTheUser() {
        // runBlocking waits for the suspending login to finish before the asserts read its result.
        val user = runBlocking { AccountLoginManager.awaitAccountLogin() }
        assertNotNull(user?.user_id)
        // The returned user must match both User.get() and the "user_id" kept in
        // ConfigPresenter.kv, so login has written both by the time it returns.
        assertEquals(user!!.user_id, User.get()?.user_id)
        assertEquals(user.user_id, ConfigPresenter.kv.decodeString("user_id"))
    }

    @Test
    fun anAnswerThatIsNotOkReachesTheCallerAsItsError() {
        try {
            // Both arguments are empty, so the server is expected to refuse, and await is expected
            // to throw.
            runBlocking { loginByDevice("", "").await() }
            fail("an empty device must be refused")
        } catch (e: ParseException) {
            // The error code is the one from the server's answer, not from a transport failure.
            assertEquals("param_error", e.errorCode)
        }
    }

    @Test
    fun aFailedConnectionRunsTheRequestsErrorBranch() {
        whileBackendUnreachable {
            val viewModel = TheaterViewModel()
            // This is set to true first so that the final assertion proves the error branch reset
            // it.
            viewModel.pageLoading.value = true
            viewModel.loadTabAndPageData()
            // Runs up to 100 rounds. Each round idles the main looper and sleeps 50 ms while
            // searchHotWords is still null, so the wait is bounded by about five seconds.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (viewModel.searchHotWords.value != null) return@repeat
                Thread.sleep(50)
            }
            // When the request fails, the hot words are set to an empty list rather than left
            // null.
            assertEquals(emptyList<Any>(), viewModel.searchHotWords.value)
            assertFalse(viewModel.pageLoading.value!!)
        }
    }
}
