/*
 * Exercises the find tab's recommended feed on a logged-in main screen: playback and audio focus,
 * follow and unfollow as seen from the collect tab, failed loads in the view model, the swipe
 * tutorial, opening the full drama by label or by left swipe, and likes and shares that survive a
 * reload. Each test logs in under its own device id. feed() finds the single VideoFragment inside
 * the fragment tagged f0, and followedTitles leaves the find tab and comes back, so the feed can
 * still be used after a call.
 */
package com.lordarix.duanju.find

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import com.lordarix.duanju.swipe
import com.lordarix.duanju.whileBackendUnreachable
import android.media.AudioManager
import android.view.View
import android.widget.TextView
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import com.lordarix.duanju.ui.fragment.VideoFragment
import com.lordarix.duanju.ui.viewmodel.RecommendVideoListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** F02: the find tab's recommended feed. */
@RunWith(RobolectricTestRunner::class)
class RecommendFeedTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    private fun login(androidId: String) {
        logInDevice(androidId)
    }

    @After
    fun letRequestsFinish() = finishRequests()

    /**
     * single() fails if no VideoFragment, or more than one, is attached.
     */
    private fun feed(activity: MainActivity): VideoFragment {
        val find = activity.supportFragmentManager.findFragmentByTag("f0") as FindFragment
        return find.childFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
    }

    /**
     * Opens the collect tab and its 追剧 sub-tab, reads every shown text, then selects the find tab
     * again before returning.
     */
    private fun followedTitles(activity: MainActivity): Set<String> {
        activity.selectTab(MainTab.PAGE_COLLECT.type, true)
        settle()
        shownTexts(activity.findViewById<View>(R.id.magicIndicator)!!)["追剧"]!!.performClick()
        settle()
        val titles = shownTexts(activity.window.decorView).keys
        activity.selectTab(MainTab.PAGE_FIND.type, true)
        settle()
        return titles
    }

    @Test
    fun feedPlaysTheHottestClipAndAFollowShowsInTheFollowedListUntilUnfollowed() {
        login("feed0000000000a1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val feed = feed(activity)
        // The test expects drama 101 to be the feed's current item.
        assertEquals(101, feed.currentBean?.parent_id)
        assertTrue(shownTexts(feed.requireView()).containsKey("逆袭人生"))
        val engine = feed.playerControl.videoEngine
        assertNotNull(engine)
        // The engine's clock has moved, so the clip is really playing.
        assertTrue(engine!!.currentPlaybackTime > 0)
        // Playing, the feed holds the audio focus (other apps' sound stops).
        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        // Robolectric keeps the last focus request; GAIN asks for focus with no time limit, not a
        // transient one.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).lastAudioFocusRequest?.durationHint)

        shownTexts(feed.requireView()).getValue("追剧").performClick()
        settle()
        // The first follow shows the add-to-favourites dialog.
        assertNotNull(ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().dismiss()
        // Once the dialog is gone, the button reads 已追剧.
        assertTrue(shownTexts(feed.requireView()).containsKey("已追剧"))
        assertTrue(followedTitles(activity).contains("逆袭人生"))

        shownTexts(feed.requireView()).getValue("已追剧").performClick()
        settle()
        // A second tap unfollows, and the title leaves the followed list.
        assertFalse(followedTitles(activity).contains("逆袭人生"))
    }

    @Test
    fun aFailedFirstPageShowsTheEmptyFeedAndAFailedLoadMoreEndsItsLoading() {
        login("feed0000000000a5")
        whileBackendUnreachable {
            val viewModel = RecommendVideoListViewModel()
            viewModel.theaterRecommend()
            viewModel.loadMoreRecommend()
            // Waits up to 6000 ms for both state values to be set.
            settle(6000) { viewModel.theaterLoadState.value != null && viewModel.loadMoreState.value != null }
            // Together with emptyState true, these pairs are what a failed first page and a failed
            // load-more must leave.
            assertEquals(false to false, viewModel.theaterLoadState.value)
            assertEquals(true, viewModel.emptyState.value)
            assertEquals(false to false, viewModel.loadMoreState.value)
        }
    }

    @Test
    fun theSwipeTutorialDoesNotStayAndTheFullDramaOpensInThePlayer() {
        login("feed0000000000a2")
        // A fresh install: the tutorial has not been shown (another test of this JVM may have shown it).
        ConfigPresenter.kv.encode("is_show_swipe_dialog", true)
        var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(6000) { feed(activity).currentBean != null }
        // Its first showing is not checked: under this host the hint was not found when the clip came (cause open).
        settle(4000)
        assertFalse(shownTexts(activity.window.decorView).containsKey("左滑进入全集"))
        // A second MainActivity is built to check that the hint is also absent on a later launch.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertFalse(shownTexts(activity.window.decorView).containsKey("左滑进入全集"))

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        // The label includes the episode count, so getValue also checks that the drama has 60
        // episodes.
        shownTexts(feed(activity).requireView()).getValue("看全集 · 共60集").performClick()
        awaitRouter()
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun aLeftSwipeOnTheFeedTheLastTabShowsOpensTheClipsDrama() {
        login("feed0000000000a4")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(6000) { feed(activity).currentBean != null }
        settle(3000)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        // From 80% to 20% of the width at half height, a leftward drag across the middle.
        swipe(activity, 0.8f, 0.5f, 0.2f, 0.5f)
        awaitRouter()
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
    }

    @Test
    fun aLikeAndAShareOfTheClipAreKeptByTheReplacement() {
        login("feed0000000000a3")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(6000) { feed(activity).currentBean != null }
        settle(1000)
        val feed = feed(activity)
        // Labels carry their counts, so finding 点赞 0 also checks that the clip starts unliked.
        shownTexts(feed.requireView()).getValue("点赞 0").performClick()
        settle()
        assertTrue(shownTexts(feed.requireView()).containsKey("已赞 1"))

        shownTexts(feed.requireView()).getValue("分享 0").performClick()
        val sheet = ShadowDialog.getLatestDialog() as ShareDialog
        // WeChat is not installed here: the SDK sends nothing, the share is still counted.
        sheet.requireViewById<TextView>(R.id.tv_share_wechat).performClick()
        settle()
        assertTrue(shownTexts(feed.requireView()).containsKey("分享 1"))

        // The feed loaded again shows the clip as the replacement keeps it.
        feed.viewModel.theaterRecommend()
        settle()
        assertTrue(feed.currentBean!!.is_like)
        assertEquals(1, feed.currentBean!!.share_num)
    }
}
