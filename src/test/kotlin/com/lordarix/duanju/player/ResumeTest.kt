package com.lordarix.duanju.player

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.speed.SpeedUIController
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** P11: the main screen's start resumes the drama the user left the player on (LastPlayHelper, MainViewModel.checkLastPlayInfo). */
@RunWith(RobolectricTestRunner::class)
class ResumeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty(AppHosts.HOST_PROPERTY, BackendServer.start().baseUrl())
        }
    }

    private var device = 0

    @Before
    fun deviceLoggedIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "d1a2b3c4d5e6${++device}")
        ConfigPresenter.setUminit(true)
        AppInitHelper.initSdks()
        User.clear()
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        SPUtils.put(false, "show_up_and_down_guide_v3")
        SPUtils.put(false, SpeedUIController.SPEED_GUIDE_KEY)
    }

    @After
    fun letRequestsFinish() {
        settle(1000)
        ConfigPresenter.kv.encode("uminit", false)
    }

    private fun settle(millis: Long = 3000) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The player activities the app started since the last look. */
    private fun startedPlayers(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }
            .filter { it.component?.className == ShortVideoActivity2::class.java.name }.toList()
    }

    @Test
    fun theMainScreenResumesTheEpisodeAndPositionThePlayerWasLeftAt() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=102&theater_num=3")).navigation(app)
        val player = Robolectric.buildActivity(ShortVideoActivity2::class.java, shadowOf(app).nextStartedActivity).setup()
        settle()
        player.get().videoPlayer.videoEngine!!.seekTo(20_000, null)
        settle(500)
        player.pause().stop().destroy()
        startedPlayers()

        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val resumed = startedPlayers().singleOrNull()
        assertNotNull(resumed)
        // The route's parameters arrive as the types the page declares.
        val extras = resumed!!.extras!!
        assertEquals("102", extras.get("theater_id").toString())
        assertEquals("17", extras.get("from_type").toString())
        assertEquals("3", extras.get("theater_num").toString())
        assertEquals("20", extras.get("duration").toString())
    }

    @Test
    fun withoutASavedPlayTheMainScreenOpensNoPlayer() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        assertNull(startedPlayers().firstOrNull())
    }
}
