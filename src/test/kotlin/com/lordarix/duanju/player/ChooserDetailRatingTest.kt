/*
 * Tests the player's episode chooser, the drama detail page and the rating dialog under
 * Robolectric against a backend that is started once for the class. Every test logs in the same
 * device id and, afterwards, calls finishRequests with withdrawConsent set. startNext takes the
 * last intent the app started, checks its class, and builds that activity from it, so navigation
 * runs the way the app asked for it. openPlayer, openChooser, cell and openRating build on one
 * another to reach each dialog. Assertions read the texts shown on screen and query the backend
 * again through the repository.
 */
package com.lordarix.duanju.player

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.row
import com.lordarix.duanju.shownTexts
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.ui.activity.TheaterDetailActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.NewVideoDialog
import com.lordarix.duanju.ui.dialog.ScoreDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The player's episode chooser (P03), the drama detail page (P04) and the rating (P08). */
@RunWith(RobolectricTestRunner::class)
class ChooserDetailRatingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The state the splash leaves: consent given, the device logged in. */
    @Before
    fun loggedIn() {
        // Every test logs in with this same Android id.
        logInDevice("a1b2c3d4e5f60718")
    }

    @After
    fun letRequestsFinish() = finishRequests(withdrawConsent = true)

    /** Starts the activity that the app asked for last, as Android would. */
    private inline fun <reified T : Activity> startNext(): T {
        awaitRouter()
        // startNext asserts the class before building the activity, so a wrong navigation fails
        // here and not at some later step.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(T::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** The play page of a drama, opened as the app opens it; the VIP sheet it shows on entry is closed. */
    private fun openPlayer(theaterId: Int): ShortVideoActivity2 {
        // Asks the app to open the drama's play page. startNext then builds the activity from the
        // resulting intent.
        ShortVideoActivity2.openPlayDetail(theaterId, 1)
        val activity = startNext<ShortVideoActivity2>()
        // Dismisses every dialog shown so far, the VIP sheet among them, so it does not cover the
        // row under test.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        settle(500)
        return activity
    }

    private fun currentRow(activity: ShortVideoActivity2): View = row(activity)

    /** Taps the current episode's bar, which opens the chooser. */
    private fun openChooser(activity: ShortVideoActivity2): NewVideoDialog {
        currentRow(activity).findViewById<View>(R.id.tv_select_drama_ad)!!.performClick()
        settle(1000)
        // The chooser is reached through the activity's videoDialog, which is expected to be
        // non-null once the bar has been tapped and settled.
        val dialog = activity.videoDialog!!
        assertTrue(dialog.isShowing)
        return dialog
    }

    /** The chooser's cell of episode [num]. */
    private fun cell(dialog: NewVideoDialog, num: Int): View {
        val list = dialog.binding.rvTheater
        // Scrolls so the RecyclerView lays out the cell. Positions are zero-based, so episode num
        // sits at num - 1; episode 3, for example, is at position 2.
        list.scrollToPosition(num - 1)
        settle(300)
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, which the
        // scroll above prevents.
        return list.findViewHolderForAdapterPosition(num - 1)!!.itemView
    }

    @Test
    fun theEpisodeBarOpensTheChooserWhichSwitchesEpisodeOrDramaFollowsAndOpensTheDetail() {
        val activity = openPlayer(101)
        var dialog = openChooser(activity)
        val texts = shownTexts(dialog.window!!.decorView)
        assertTrue(texts.keys.containsAll(listOf("逆袭人生", "8.6分", "全60集·已完结", "1-30", "31-60", "推荐")))

        // Picking episode 3 closes the chooser, makes episode 3 current and starts playback.
        cell(dialog, 3).performClick()
        settle()
        assertFalse(dialog.isShowing)
        assertEquals(3, activity.currentTheaterItem!!.num)
        assertTrue(activity.videoPlayer.isPlaying())

        dialog = openChooser(activity)
        // clCollect follows the drama. The check reads page 1 of the follow list, 18 per page,
        // from the backend.
        dialog.binding.clCollect.performClick()
        settle()
        val follows = runBlocking { TheaterRepository.getCollectList(1, 18).await() }.list.orEmpty()
        assertTrue(follows.any { it.theater_parent_id == 101 })

        // The recommendations after the episodes: the hottest other drama first.
        val at = dialog.items.indexOfFirst { it !is TheaterDetailItemBean }
        // at is the index of the first item that is not an episode, which is where the
        // recommendations begin.
        dialog.binding.rvTheater.scrollToPosition(at)
        settle(300)
        val recommended = dialog.binding.rvTheater.findViewHolderForAdapterPosition(at)!!.itemView
        assertEquals("凤临天下", recommended.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        recommended.performClick()
        settle(500)
        assertFalse(dialog.isShowing)
        awaitRouter()
        // Tapping a recommendation closes the chooser and asks for drama 102.
        assertEquals(102, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))

        dialog = openChooser(activity)
        // The info arrow closes the chooser and opens the detail page.
        dialog.binding.ivArrowInfo.performClick()
        assertFalse(dialog.isShowing)
        val detail = startNext<TheaterDetailActivity>()
        assertEquals(101, detail.intent.getIntExtra("key_theater_id", 0))
        // Episode 3 is current, and the chapter index is zero-based, so the detail page receives
        // 2.
        assertEquals(2, detail.intent.getIntExtra("key_chapter_index", -1))
        // The drama just followed: its detail page says so.
        assertEquals("已追剧", detail.binding.tvCollect.text.toString())
    }

    @Test
    fun aLockedEpisodePickedInTheChooserShowsItsUnlockViewInsteadOfPlaying() {
        val activity = openPlayer(102)
        val dialog = openChooser(activity)
        // In drama 102, episode 5 is unlocked and episode 8 is locked.
        assertFalse(cell(dialog, 5).findViewById<View>(R.id.ivLock)!!.isShown)
        assertTrue(cell(dialog, 8).findViewById<View>(R.id.ivLock)!!.isShown)

        cell(dialog, 8).performClick()
        settle()
        // A locked episode still becomes the current one, but playback stays off and the unlock
        // view is shown instead.
        assertEquals(8, activity.currentTheaterItem!!.num)
        assertFalse(activity.videoPlayer.isPlaying())
        assertTrue(currentRow(activity).findViewById<View>(R.id.unlock_view)!!.isShown)
    }

    @Test
    fun theTitleOpensTheDetailPageWithItsSynopsisChaptersAndRecommendations() {
        val player = openPlayer(102)
        currentRow(player).findViewById<View>(R.id.tv_title)!!.performClick()
        val detail = startNext<TheaterDetailActivity>()
        val texts = shownTexts(detail.window.decorView).keys
        // 80 episodes are grouped in ranges of 30, so the last range is the shorter 61-80.
        assertTrue(texts.containsAll(listOf("凤临天下", "9.1分", "已完结 · 80集全", "1-30", "31-60", "61-80", "1", "2")))
        assertTrue(texts.any { it.startsWith("将门之女入宫，步步为营。") })
        // Recommended: the dramas sharing a category with it, by heat.
        val recommended = texts.filter { it in listOf("逆袭人生", "总裁的契约妻", "剑影江湖", "神医归来", "长安小厨娘") }
        // filter keeps the texts in their shown order, so this also checks the heat order. 总裁的契约妻
        // must not be recommended here.
        assertEquals(listOf("逆袭人生", "剑影江湖", "神医归来", "长安小厨娘"), recommended)
    }

    @Test
    fun aChapterTapOnTheDetailPageOpensThePlayerAtThatEpisode() {
        // Routes straight to the detail page with string parameters, as a link would, for drama
        // 104 at chapter index 0.
        RouterJump.getRouteURL("/app/ellatia/detail", mapOf("key_theater_id" to "104", "key_chapter_index" to "0", "key_detail_from" to "3")).routerBy()
        val detail = startNext<TheaterDetailActivity>()
        // Taps the chapter whose text is "4" in the detail page's chapter list.
        shownTexts(detail.binding.rvChapter).getValue("4").performClick()
        val player = startNext<ShortVideoActivity2>()
        // The player opens at episode 4 and plays it.
        assertEquals(4, player.currentTheaterItem!!.num)
        assertTrue(player.videoPlayer.isPlaying())
    }

    /** The score dialog that the chooser's star opened. */
    private fun openRating(activity: ShortVideoActivity2): ScoreDialogFragment {
        openChooser(activity).binding.ivStar.performClick()
        settle()
        // The rating fragment is found by its tag; a missing fragment makes this cast fail.
        return activity.supportFragmentManager.findFragmentByTag("ScoreDialogFragment") as ScoreDialogFragment
    }

    @Test
    fun theChooserStarOpensTheRatingWhoseScoreBecomesTheDramasScore() {
        // Six minutes watched: past the five the rating asks for.
        VideoWatchPresent.saveWatchRecord(106, 106001, 360, "长安小厨娘", "", 1, 40, false)
        // The watch record is saved before the player opens, so the rating has enough watch time
        // to be offered.
        var activity = openPlayer(106)
        var rating = openRating(activity)
        var texts = shownTexts(rating.requireView()).keys
        assertTrue(texts.containsAll(listOf("暂无评分", "提交")))
        // Four stars are submitted. Reopened, the drama shows "8.0分", so four stars count as 8
        // here.
        rating.binding.rbLevel.rating = 4f
        rating.binding.submit.performClick()
        settle()
        // Submitting removes the fragment.
        assertFalse(rating.isAdded)

        // Opened again, the drama has the user's 8 as its score, and the dialog the user's stars.
        activity = openPlayer(106)
        assertTrue("8.0分" in shownTexts(openChooser(activity).window!!.decorView))
        // The chooser is dismissed first because openRating opens it again.
        activity.videoDialog!!.dismiss()
        rating = openRating(activity)
        texts = shownTexts(rating.requireView()).keys
        // After one submission the dialog shows the score, a count of one rater, and an update
        // button instead of submit.
        assertTrue(texts.containsAll(listOf("8.0", "1 人评分", "更新")))
        assertEquals(4f, rating.binding.rbLevel.rating)
    }

    @Test
    fun aDramaRatedOnceIsNotAskedAgain() {
        // Twenty minutes watched: the after-watching rating prompt is due.
        VideoWatchPresent.saveWatchRecord(104, 104001, 1200, "剑影江湖", "", 1, 50, false)
        var activity = openPlayer(104)
        // settle(4000) gives the after-watching prompt time to come due.
        settle(4000)
        assertTrue(activity.canShowScorePop())
        val rating = openRating(activity)
        rating.binding.rbLevel.rating = 3f
        rating.binding.submit.performClick()
        settle()
        // Once rated, the prompt is no longer allowed.
        assertFalse(activity.canShowScorePop())

        // The replacement remembers it too: with the local mark gone, the drama's detail says it is rated.
        VideoWatchPresent.watchRecords()[104]!!.markState = 0
        // With the local markState reset, only the backend's record of the rating can keep the
        // prompt from showing.
        activity = openPlayer(104)
        settle(4000)
        assertFalse(activity.canShowScorePop())
    }
}
