package com.lordarix.duanju.player

import com.lordarix.duanju.playerGuidesSeen
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.openRoute
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lib.base_module.User
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** P09: what follows an episode's end on the play page (TTPlayerCompleteListener). */
@RunWith(RobolectricTestRunner::class)
class RecommendTest {
    companion object {
        lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = startBackendServer()
        }
    }

    private var device = 0

    @Before
    fun deviceLoggedIn() {
        logInDevice("e1a2b3c4d5e6${++device}", startSdks = true, newUser = true)
        playerGuidesSeen()
    }

    @After
    fun letRequestsFinish() = finishRequests(withdrawConsent = true)

    private fun openPlayer(route: String): ShortVideoActivity2 {
        val activity = openRoute(route, ShortVideoActivity2::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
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
    fun backAndTheArrowLeaveThePageBeforeTheCheckPoint() {
        // Episode 1, before the check point, with the jump list loaded: no exit recommendation holds the page.
        val byBack = openPlayer("/home/playDetail?theater_id=105")
        assertNotNull(byBack.viewModel.theaterDetailRecommend.value)
        byBack.onBackPressed()
        assertTrue(byBack.isFinishing)
        val byArrow = openPlayer("/home/playDetail?theater_id=105")
        byArrow.binding.ivBack.performClick()
        assertTrue(byArrow.isFinishing)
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
