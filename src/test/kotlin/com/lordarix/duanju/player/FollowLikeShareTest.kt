/*
 * Drives the play page's follow, like and share buttons under Robolectric against a backend server
 * started once for the class, then checks both the activity's own state and what the server stored
 * for the current user. Before each test a device logs in and the player guides are marked seen;
 * after each test pending requests are finished and consent withdrawn. Every tap goes through tap,
 * which clicks a view in the current row and settles so the request and its UI update finish
 * before any assertion. kept turns the server's per-user JSON array under a key into its
 * theater_parent_id values.
 */
package com.lordarix.duanju.player

import com.lordarix.duanju.playerGuidesSeen
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.openPlayer
import com.lordarix.duanju.row
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.lib.base_module.User
import com.lordarix.duanju.R
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** P05 follow, like and share on the play page, opened by its route as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class FollowLikeShareTest {
    companion object {
        /**
         * Shared by every test in the class; lateinit, so it is only usable after startBackend has
         * run.
         */
        lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = startBackendServer()
        }
    }

    private var device = 0

    /** What the splash leaves on a new device: consent given, its device user; the guides already seen. */
    @Before
    fun deviceLoggedIn() {
        // The device id is the fixed prefix with the counter appended after it is incremented.
        logInDevice("f1a2b3c4d5e6${++device}", startSdks = true, newUser = true)
        playerGuidesSeen()
    }

    @After
    fun letRequestsFinish() = finishRequests(withdrawConsent = true)

    private fun tap(activity: ShortVideoActivity2, id: Int) {
        // The !! fails the test at once if the row has no view with this id; settle after the
        // click lets the click's request and redraw complete before the caller asserts.
        row(activity).findViewById<View>(id)!!.performClick()
        settle()
    }

    /** The drama ids the replacement keeps under [key] for the current user. */
    private fun kept(key: String): List<Int> =
        (server.stateOf(User.get()!!.user_id)?.get(key) as JsonArray? ?: JsonArray()).map { it.asJsonObject.get("theater_parent_id").asInt }

    @Test
    fun followingThenUnfollowingChangesTheReplacementsStateBothWays() {
        val activity = openPlayer(103)
        // Precondition: a new user starts unfollowed, otherwise the first tap below would unfollow
        // and every later check would be inverted.
        assertFalse(activity.theaterDetail!!.isFollow)
        // The first tap must add 103 to the server's follows and set both isFollow and
        // followVO.checked; the second tap must empty the list and clear both, so the toggle is
        // checked in both directions on one page.
        tap(activity, R.id.iv_collect)
        assertEquals(listOf(103), kept("follows"))
        assertTrue(activity.theaterDetail!!.isFollow)
        assertTrue(activity.theaterDetail!!.followVO!!.checked.get())
        tap(activity, R.id.iv_collect)
        assertEquals(emptyList<Int>(), kept("follows"))
        assertFalse(activity.theaterDetail!!.isFollow)
        assertFalse(activity.theaterDetail!!.followVO!!.checked.get())
    }

    @Test
    fun aLikeIsKeptAndTheShareSheetCountsAShare() {
        val activity = openPlayer(104)
        tap(activity, R.id.iv_like)
        assertEquals(listOf(104), kept("likes"))
        assertTrue(activity.currentTheaterItem!!.is_like)

        tap(activity, R.id.iv_share)
        // getLatestDialog returns the most recently shown dialog; the cast fails if the share tap
        // opened some other dialog.
        val sheet = ShadowDialog.getLatestDialog() as ShareDialog
        assertTrue(sheet.isShowing)
        // WeChat is not installed here: the SDK sends nothing, the share is still counted.
        sheet.requireViewById<TextView>(R.id.tv_share_wechat).performClick()
        settle()
        assertFalse(sheet.isShowing)
        // One tap on the sheet gives a count of exactly 1, so drama 104 must start at 0 shares and
        // no other test in the class may share it, since the server lives for the whole class.
        assertEquals(1, activity.theaterDetail!!.share_num)
        // Reads the seed after the share, so it reflects the server's updated record; first throws
        // if there is no drama 104.
        val drama = server.seed().getAsJsonArray("dramas").map { it.asJsonObject }.first { it.get("id").asInt == 104 }
        assertEquals(1, drama.get("share_num").asInt)
    }
}
