package com.lordarix.duanju.player

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.speed.SpeedUIController
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.google.gson.JsonArray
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
import java.time.Duration

/** P05 follow, like and share on the play page, opened by its route as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class FollowLikeShareTest {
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

    /** What the splash leaves on a new device: consent given, its device user; the guides already seen. */
    @Before
    fun deviceLoggedIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "f1a2b3c4d5e6${++device}")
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

    private fun openPlayer(theaterId: Int): ShortVideoActivity2 {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(Uri.parse("/home/playDetail?theater_id=$theaterId")).navigation(app)
        val activity = Robolectric.buildActivity(ShortVideoActivity2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        return activity
    }

    private fun row(activity: ShortVideoActivity2): View =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(activity.currentPosition)!!.itemView

    private fun tap(activity: ShortVideoActivity2, id: Int) {
        row(activity).findViewById<View>(id)!!.performClick()
        settle()
    }

    /** The drama ids the replacement keeps under [key] for the current user. */
    private fun kept(key: String): List<Int> =
        (server.stateOf(User.get()!!.user_id)?.get(key) as JsonArray? ?: JsonArray()).map { it.asJsonObject.get("theater_parent_id").asInt }

    @Test
    fun followingThenUnfollowingChangesTheReplacementsStateBothWays() {
        val activity = openPlayer(103)
        assertFalse(activity.theaterDetail!!.isFollow)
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
        val sheet = ShadowDialog.getLatestDialog() as ShareDialog
        assertTrue(sheet.isShowing)
        // WeChat is not installed here: the SDK sends nothing, the share is still counted.
        sheet.requireViewById<TextView>(R.id.tv_share_wechat).performClick()
        settle()
        assertFalse(sheet.isShowing)
        assertEquals(1, activity.theaterDetail!!.share_num)
        val drama = server.seed().getAsJsonArray("dramas").map { it.asJsonObject }.first { it.get("id").asInt == 104 }
        assertEquals(1, drama.get("share_num").asInt)
    }
}
