package com.lordarix.duanju.player

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.speed.SpeedUIController
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** P09: what follows an episode's end on the play page (TTPlayerCompleteListener). */
@RunWith(RobolectricTestRunner::class)
class RecommendTest {
    companion object {
        lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty(AppHosts.HOST_PROPERTY, server.baseUrl())
        }
    }

    private var device = 0

    @Before
    fun deviceLoggedIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "e1a2b3c4d5e6${++device}")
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

    private fun openPlayer(route: String): ShortVideoActivity2 {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(Uri.parse(route)).navigation(app)
        val activity = Robolectric.buildActivity(ShortVideoActivity2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        shadowOf(app).clearNextStartedActivities()
        return activity
    }

    /** The episode plays on to its end. */
    private fun playToTheEnd(activity: ShortVideoActivity2) {
        activity.videoPlayer.videoEngine!!.seekTo(59_500, null)
        settle(1500)
    }

    @Test
    fun anEarlierEpisodesEndGoesOnToTheNextEpisode() {
        val activity = openPlayer("/home/playDetail?theater_id=105")
        assertEquals(1, activity.currentTheaterItem!!.num)
        playToTheEnd(activity)
        settle()
        assertEquals(2, activity.currentTheaterItem!!.num)
        assertNull(activity.recommendPopupBinding)
    }

    @Test
    fun theLastEpisodesEndOffersTheHottestOtherDrama() {
        // The user unlocked the last episode of 长安小厨娘 (40 episodes).
        val unlock = JsonObject().apply {
            addProperty("theater_id", 106040)
            addProperty("num", 40)
            addProperty("unlock_type", 1)
        }
        server.stateOf(User.get()!!.user_id).add("unlocks", JsonArray().apply { add(unlock) })
        val activity = openPlayer("/home/playDetail?theater_id=106&theater_num=40")
        assertEquals(40, activity.currentTheaterItem!!.num)
        playToTheEnd(activity)
        val hottest = server.seed().getAsJsonArray("dramas").map { it.asJsonObject }
            .filter { it.get("id").asInt != 106 }.maxByOrNull { it.get("hot").asInt }!!
        val pop = activity.recommendPopupBinding
        assertNotNull(pop)
        assertTrue(pop!!.tvTitle.text.toString().contains(hottest.get("title").asString))
        assertEquals(hottest.get("id").asInt, activity.getPlayPosition())
        assertEquals(40, activity.currentTheaterItem!!.num)
        // Three seconds later the pop closes and the recommended drama's play page opens (from_type 18).
        // The pop's job waits in launchWhenResumed, whose dispatcher has no clock of its own: its
        // delay runs on the coroutines' default executor, in real time, not on the looper's clock.
        Thread.sleep(3000)
        settle(1000)
        assertNull(activity.recommendPopupBinding)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, next?.component?.className)
        assertEquals(hottest.get("id").asString, next.extras!!.get("theater_id").toString())
        assertEquals("18", next.extras!!.get("from_type").toString())
    }
}
