/*
 * Plays through the find tab's hot-play list in one long test. A logged-in main screen is built
 * and the find fragment's pager is moved to the tab titled 热播. The first row's inline player, seek
 * bar, share, follow and cover are then used in turn. The steps build on each other: the row and
 * player bindings read at the start are reused later, and the follow label is read again from
 * itemBinding once the dialog closes. The backend is started once for the class, and requests are
 * finished after the test.
 */
package com.lordarix.duanju.find

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.startBackendServer
import android.view.View
import android.widget.TextView
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.databinding.FragmentFindBinding
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.fragment.HotVideoListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** F03: the find tab's hot-play clip list. */
@RunWith(RobolectricTestRunner::class)
class HotClipsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    @After
    fun letRequestsFinish() = finishRequests()

    @Test
    fun theFirstClipPlaysInlineSeeksIsSharedFollowedAndItsCoverOpensThePlayer() {
        logInDevice("hotclip00000000b1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // f0 is the tag under which the first main tab's fragment is found.
        val find = activity.supportFragmentManager.findFragmentByTag("f0") as FindFragment
        (find.binding as FragmentFindBinding).pager.setCurrentItem(find.tabs.indexOfFirst { it.title == "热播" }, false)
        settle()
        val hot = find.childFragmentManager.fragments.filterIsInstance<HotVideoListFragment>().single()
        // Settles up to 30 times, 100 ms each, and stops settling once the list has bound a row.
        repeat(30) { if (hot.itemBinding == null) settle(100) }
        // The first clip plays inside its row.
        assertEquals(0, hot.currentPosition)
        val row = hot.itemBinding!!.root
        val player = hot.playerBinding!!
        // An identity check: the player view must now be a child of this row's flPlayer container.
        assertTrue(player.root.parent === row.requireViewById<View>(R.id.flPlayer))
        val engine = hot.playerHelper.videoEngine!!
        assertTrue(engine.currentPlaybackTime > 0)

        // Dragging the seek bar hides the clip's info; releasing it seeks the engine.
        val seek = shadowOf(player.seekBar).onSeekBarChangeListener
        seek.onStartTrackingTouch(player.seekBar)
        assertTrue(hot.isTracking)
        assertEquals(View.GONE, row.requireViewById<View>(R.id.info_layout).visibility)
        // max is set to the engine's duration, so that progress 30000 is read on the same scale as
        // currentPlaybackTime in the check below.
        player.seekBar.max = engine.duration
        player.seekBar.progress = 30_000
        seek.onStopTrackingTouch(player.seekBar)
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.info_layout).visibility)
        assertTrue(engine.currentPlaybackTime >= 30_000)

        // A share through the sheet is counted on the row's label.
        row.requireViewById<TextView>(R.id.tv_share).performClick()
        (ShadowDialog.getLatestDialog() as ShareDialog).requireViewById<TextView>(R.id.tv_share_wechat).performClick()
        settle()
        assertTrue(hot.shared)
        // After the one share, the row's label reads 1.
        assertEquals("1", row.requireViewById<TextView>(R.id.tv_share).text.toString())

        // The first follow shows the add-to-favourites dialog and the row then shows it followed.
        row.requireViewById<TextView>(R.id.tv_follow).performClick()
        settle()
        assertNotNull(ShadowDialog.getLatestDialog())
        // The follow label is read again from itemBinding only after this dialog is dismissed.
        ShadowDialog.getLatestDialog().dismiss()
        settle(500)
        assertEquals("已追剧", hot.itemBinding!!.root.requireViewById<TextView>(R.id.tv_follow).text.toString())

        // The cover opens the clip's drama in the player.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        hot.itemBinding!!.root.requireViewById<View>(R.id.flPlayer).performClick()
        awaitRouter()
        // The started player must get the clip's parent_id, the drama it belongs to.
        assertEquals((hot.feedItems[0] as RecommendVideoBean).parent_id, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
    }
}
