/*
 * Checks the ads tied to the player: a reward video launched from the welfare tab, draw ads
 * inserted as pages of the player's list, the countdown that holds the swipe on such a page, and
 * the banner shown when playback pauses. Login is not a @Before here: each test calls
 * deviceLoggedIn itself, which also fetches the ad slot configuration through MainViewModel and
 * waits 500 ms so the slots are present before a player or main screen opens. The device counter
 * lives in the companion object, so it keeps counting across tests and each test gets its own
 * device id. find and text search the view tree depth-first for a view matching a predicate or an
 * exact TextView text.
 */
package com.lordarix.duanju.player

import com.lordarix.duanju.playerGuidesSeen
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.openPlayer
import com.lordarix.duanju.swipe
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lib.base_module.User
import com.lordarix.duanju.R
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import com.lordarix.duanju.databinding.HolderPlayVideoAdBinding
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import androidx.databinding.DataBindingUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** AD03 reward video, AD04 draw ads as pages of the player, AD05 the pause banner: on the ad SDK's stand-in, slots from the replacement. */
@RunWith(RobolectricTestRunner::class)
class PlayerAdsTest {
    companion object {
        lateinit var server: BackendServer

        /** Each test on a device of its own (so a user of its own). */
        private var device = 0

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Assigned once before any test; the reward test reads task progress from it.
            server = startBackendServer()
        }
    }

    /** What the splash and the main screen leave: consent, the device's user, the ad slots. */
    private fun deviceLoggedIn() {
        logInDevice("d1d2d3d4e5f6${++device}", startSdks = true, newUser = true)
        // Requests the ad slot configuration the way the main screen would; the settle(500) after
        // the guides gives that request time to land.
        MainViewModel().getAdDataConfig()
        playerGuidesSeen()
        settle(500)
    }

    @After
    fun letRequestsFinish() = finishRequests(withdrawConsent = true)

    /**
     * Preorder search: a matching view is returned before its children are looked at, children are
     * tried in index order, the first hit wins, and null means nothing in the subtree matched.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Matches the whole text exactly, not a substring.
     */
    private fun text(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }

    @Test
    fun aWelfareRewardVideoPlaysToItsEndAndItsTaskCounts() {
        deviceLoggedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Back on the main screen, the reward video of the configured slot is loaded.
        main.pause().resume()
        settle(500)
        main.get().selectTab(MainTab.PAGE_WELFARE.type, true)
        settle()
        // The !! fails if the task title is not shown. The loop climbs from the title through its
        // parents until one also contains the button text, so the button clicked belongs to this
        // task's row rather than another task's.
        var row = text(main.get().window.decorView, "看一个激励视频")!!
        while (text(row, "去完成") == null) row = row.parent as View
        text(row, "去完成")!!.performClick()
        // Waits the SDK's play time plus two seconds of margin, so the video reaches its end and
        // the task report reaches the server.
        settle(TTRewardVideoAd.PLAY_MS + 2000)
        // Reads the progress of task "1" from the user's server state; one finished video must
        // count exactly once.
        val progress = server.stateOf(User.get()!!.user_id)!!.getAsJsonObject("tasks").getAsJsonObject("1")
        assertEquals(1, progress.get("progress").asInt)
    }

    @Test
    fun drawAdsComeAsPagesAtTheConfiguredIntervalAndHoldTheSwipe() {
        deviceLoggedIn()
        val activity = openPlayer()
        // skip_num 3, interval_num 2: an ad page before episodes 4 and 6; none past the checkpoint (6).
        val pages = activity.playItems.map { if (it.isAd()) "ad" else it.item?.num.toString() }
        assertEquals(listOf("1", "2", "3", "ad", "4", "5", "ad", "6", "7"), pages.take(9))
        // The whole list is the failure message, so a stray ad page shows where it sits; drop(9)
        // checks everything after the first nine pages.
        assertFalse(pages.toString(), "ad" in pages.drop(9))

        val adPage = activity.playItems.indexOfFirst { it.isAd() }
        // Scrolling first lets the page's holder be laid out; without it
        // findViewHolderForAdapterPosition below returns null and the !! fails.
        activity.binding.recyclerView.scrollToPosition(adPage)
        activity.changePageAndPlay(adPage)
        settle(1000)
        val ad = DataBindingUtil.findBinding<HolderPlayVideoAdBinding>(
            activity.binding.recyclerView.findViewHolderForAdapterPosition(adPage)!!.itemView)!!
        // The ad may be placed in either container, so only their combined child count is checked.
        assertTrue(ad.adContainer.childCount + ad.flAdContainer.childCount > 0)
        // On an ad page the episode player must not be playing, and the close button stays
        // invisible.
        assertFalse(activity.videoPlayer.isPlaying())
        assertEquals(View.INVISIBLE, ad.btnCloseDrawAd.visibility)
    }

    /** A swipe up the middle of the page, to the next episode. */
    private fun swipeUp(activity: ShortVideoActivity2) {
        swipe(activity, 0.5f, 0.75f, 0.5f, 0.25f)
        settle(1000)
    }

    @Test
    fun aSwipePastTheEpisodeBeforeTheAdSlotShowsTheAdPageHeldByItsCountdownThenTheNextEpisode() {
        deviceLoggedIn()
        val activity = openPlayer()
        // With the interval above this index is 3, so three swipes reach the first ad page.
        val adPage = activity.playItems.indexOfFirst { it.isAd() }
        repeat(adPage) { swipeUp(activity) }
        assertEquals(adPage, activity.currentPosition)
        // A swipe while the countdown runs is refused: the position stays on the ad page and the
        // toast below is shown.
        swipeUp(activity)
        assertEquals(adPage, activity.currentPosition)
        assertEquals("倒计时结束后可滑动", ShadowToast.getTextOfLatestToast())
        // Twenty seconds of looper time must outlast the countdown before the swipe is allowed
        // again.
        settle(20_000)
        swipeUp(activity)
        // After the first ad page comes episode 4, as in the page list checked above.
        assertEquals(4, activity.playItems[activity.currentPosition].item?.num)
    }

    @Test
    fun aTapPausesTheEpisodeAndShowsThePauseBannerWhichItsButtonCloses() {
        deviceLoggedIn()
        val activity = openPlayer()
        // Checked first so that the pause asserted below is caused by the tap.
        assertTrue(activity.videoPlayer.isPlaying())
        val video = activity.binding.recyclerView.findViewHolderForAdapterPosition(activity.currentPosition)!!
            .itemView.findViewById<View>(R.id.video_container)!!
        // A plain click on the video container, not a long press, pauses the episode and brings up
        // the banner.
        video.performClick()
        settle(1000)
        assertFalse(activity.videoPlayer.isPlaying())
        assertEquals(View.VISIBLE, activity.binding.flBanner.visibility)
        assertTrue(activity.binding.flBanner.childCount > 0)
        // Closing must both empty the banner container and hide the close button itself.
        activity.binding.btnClose.performClick()
        assertEquals(0, activity.binding.flBanner.childCount)
        assertEquals(View.GONE, activity.binding.btnClose.visibility)
    }
}
