/*
 * Checks that the main screen reopens the player at the drama, episode and second last watched,
 * and opens no player when nothing was saved. A player is opened by route, moved to a position and
 * taken through pause, stop and destroy; then MainActivity is started and the player intents it
 * launched are collected. startedPlayers waits for routing through awaitRouter, then drains
 * Robolectric's queue of started activities and keeps only player intents; since draining empties
 * the queue, calling it once before the main screen starts discards earlier launches. The server's
 * handle is not kept, because no test here reads server state.
 */
package com.lordarix.duanju.player

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.playerGuidesSeen
import com.lordarix.duanju.navigate
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.openRoute
import com.lordarix.duanju.finishRequests
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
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

/** P11: the main screen's start resumes the drama the user left the player on (LastPlayHelper, MainViewModel.checkLastPlayInfo). */
@RunWith(RobolectricTestRunner::class)
class ResumeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started for the class; its return value is not needed here.
            startBackendServer()
        }
    }

    private var device = 0

    @Before
    fun deviceLoggedIn() {
        logInDevice("d1a2b3c4d5e6${++device}", startSdks = true, newUser = true)
        playerGuidesSeen()
    }

    @After
    fun letRequestsFinish() = finishRequests(withdrawConsent = true)

    /** The player activities the app started since the last look. */
    private fun startedPlayers(): List<Intent> {
        awaitRouter()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null from nextStartedActivity, so the whole queue is
        // consumed, including intents for other activities, which the filter drops.
        return generateSequence { app.nextStartedActivity }
            .filter { it.component?.className == ShortVideoActivity2::class.java.name }.toList()
    }

    @Test
    fun theMainScreenResumesTheEpisodeAndPositionThePlayerWasLeftAt() {
        val app = RuntimeEnvironment.getApplication()
        // Builds the player from the intent navigate produces for the route, drama 102 at episode
        // 3.
        val player = Robolectric.buildActivity(ShortVideoActivity2::class.java, navigate(ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=102&theater_num=3")))).setup()
        settle()
        // 20,000 ms here must come back as "20" in the resumed intent's duration, in whole
        // seconds.
        player.get().videoPlayer.videoEngine!!.seekTo(20_000, null)
        settle(500)
        player.pause().stop().destroy()
        // Drains the intents launched so far, so only the main screen's launch is counted below.
        startedPlayers()

        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // singleOrNull is null for zero launches and also for two or more, so a duplicate launch
        // fails the assert too.
        val resumed = startedPlayers().singleOrNull()
        assertNotNull(resumed)
        // The route's parameters arrive as the types the page declares.
        val extras = resumed!!.extras!!
        assertEquals("102", extras.get("theater_id").toString())
        // The resumed launch is tagged with from_type 17.
        assertEquals("17", extras.get("from_type").toString())
        assertEquals("3", extras.get("theater_num").toString())
        assertEquals("20", extras.get("duration").toString())
    }

    @Test
    fun anEpisodeOpenedAtASecondResumesThereThoughTheServersRecordIsAnEarlierEpisode() {
        // Records a watch on the server before the player opens, so the server's record points
        // elsewhere than the episode the route asks for.
        ShortVideoViewModel().recordWatchVideo(102001)
        settle(500)
        val player = openRoute("/home/playDetail?theater_id=102&theater_num=3&duration=20", ShortVideoActivity2::class.java)
        // Zero-based: index 2 is the third page, the episode 3 the route names, not the episode in
        // the server's record.
        assertEquals(2, player.currentPosition)
        // Whole seconds by integer division; the range 20..24 allows for playback moving on while
        // the page settles.
        val second = player.videoPlayer.videoEngine!!.currentPlaybackTime / 1000
        assertTrue("resumed at second $second", second in 20..24)
    }

    @Test
    fun withoutASavedPlayTheMainScreenOpensNoPlayer() {
        // A new user with no saved play, so the main screen has nothing to resume.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        assertNull(startedPlayers().firstOrNull())
    }
}
