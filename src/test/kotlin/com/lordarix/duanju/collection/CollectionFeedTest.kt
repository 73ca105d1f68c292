package com.lordarix.duanju.collection

import android.app.AlertDialog
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import com.lordarix.duanju.R
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.melnetia.view.AllRankListActivity
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.collection.VideoCollectionDetailsActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** CF01 the collection feed and CF02 its VIP order and retain dialog, opened by the route as the find tab's square opens it. */
@RunWith(RobolectricTestRunner::class)
class CollectionFeedTest {
    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer.start()
            System.setProperty(AppHosts.HOST_PROPERTY, backend.baseUrl())
        }
    }

    private var device = 0

    @Before
    fun deviceLoggedIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "c0c2c3d4e5f6${++device}")
        ConfigPresenter.setUminit(true)
        AppInitHelper.initSdks()
        User.clear()
        runBlocking { AccountLoginManager.awaitAccountLogin() }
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

    private fun open(id: Int): VideoCollectionDetailsActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(Uri.parse("/app/collectionDetails?collection_id=$id&collected_parent_id=0&collection_from_type=4")).navigation(app)
        val activity = Robolectric.buildActivity(VideoCollectionDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        return activity
    }

    private fun row(activity: VideoCollectionDetailsActivity, index: Int): View =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView

    private fun state(key: String): JsonArray =
        backend.stateOf(User.get()!!.user_id!!)?.getAsJsonArray(key) ?: JsonArray()

    private fun marked(key: String, drama: Int): Boolean =
        state(key).any { it.asJsonObject.get("theater_parent_id").asInt == drama }

    private fun nextStarted(activity: VideoCollectionDetailsActivity): Class<*>? =
        shadowOf(activity).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    @Test
    fun theFeedPlaysTheDramaInViewAndItsButtonsReachTheirPages() {
        val activity = open(7)
        assertEquals(listOf(101, 102, 103), activity.playList.mapNotNull { it.video?.parent_id })
        assertEquals(101, activity.currentVideo?.parent_id)
        assertTrue(activity.player.isPlaying())
        assertEquals("逆袭人生", row(activity, 0).findViewById<TextView>(R.id.tv_title)!!.text.toString())

        row(activity, 0).findViewById<View>(R.id.look_all)!!.performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, play.component!!.className)
        assertEquals(101, play.getIntExtra("theater_id", 0))

        row(activity, 0).findViewById<View>(R.id.iv_collect)!!.performClick()
        settle(1500)
        assertTrue(marked("follows", 101))

        activity.binding.tvRank.performClick()
        assertEquals(AllRankListActivity::class.java, nextStarted(activity))

        activity.binding.tvNext.performClick()
        settle()
        assertEquals(8, activity.collectionId)
        assertEquals(listOf(104, 105), activity.playList.mapNotNull { it.video?.parent_id })
    }

    @Test
    fun aLikeIsTakenBackByTheNextTap() {
        val activity = open(7)
        val like = row(activity, 0).findViewById<View>(R.id.iv_like)!!
        like.performClick()
        settle(1500)
        assertTrue(marked("likes", 101))
        assertTrue(activity.playList[0].video!!.is_like)
        like.isEnabled = true
        Thread.sleep(600)
        like.performClick()
        settle(1500)
        assertFalse(marked("likes", 101))
        assertFalse(activity.playList[0].video!!.is_like)
    }

    @Test
    fun theLastCollectionHasNoNext() {
        val activity = open(8)
        assertEquals(View.GONE, activity.binding.tvNext.visibility)
        assertTrue(activity.playList.none { it.type == 100 })
        activity.binding.tvNext.performClick()
        settle(1000)
        assertEquals(8, activity.collectionId)
    }

    /** Scrolls to the VIP drama 103, taps its video and picks the first VIP goods: an unpaid order. */
    private fun orderVip(): VideoCollectionDetailsActivity {
        val activity = open(7)
        activity.binding.recyclerView.scrollToPosition(2)
        activity.playAt(2)
        settle(1000)
        row(activity, 2).findViewById<View>(R.id.video_container)!!.performClick()
        settle(2000)
        val goods = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(goods.isShowing)
        shadowOf(goods).clickOnItem(0)
        settle(2000)
        val order = state("vip_orders").last().asJsonObject
        assertEquals("vip_week", order.get("product_id").asString)
        assertEquals(order.get("order_id").asString, activity.orderId)
        return activity
    }

    @Test
    fun leavingWithAnOpenVipOrderAsksThroughTheRetainDialog() {
        val activity = orderVip()
        activity.onBackPressed()
        settle(1500)
        val retain = activity.supportFragmentManager.findFragmentByTag("collection_retain") as CommonDialog
        assertFalse(activity.isFinishing)
        // confirm: the collection is followed and the page stays
        retain.config!!.rightButton!!.second!!.invoke(retain)
        settle(1500)
        assertTrue(activity.viewModel.isCollected)
        assertTrue(state("collection_follows").contains(com.google.gson.JsonPrimitive(7)))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPaidOrderLeavesWithoutTheRetainDialog() {
        val activity = orderVip()
        backend.markOrderPaid(activity.orderId!!)
        activity.onBackPressed()
        settle(1500)
        assertNull(activity.supportFragmentManager.findFragmentByTag("collection_retain"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theShareSheetCountsAShareOfTheDramaInView() {
        val activity = open(7)
        row(activity, 0).findViewById<View>(R.id.iv_share)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as ShareDialog
        // WeChat is not installed here: the SDK sends nothing, the share is still counted.
        sheet.requireViewById<TextView>(R.id.tv_share_wechat).performClick()
        settle(1500)
        assertEquals(1, activity.playList[0].video!!.share_num)
        assertEquals("1", row(activity, 0).findViewById<TextView>(R.id.tv_share_count)!!.text.toString())
        val drama = backend.seed().getAsJsonArray("dramas").map { it.asJsonObject }.first { it.get("id").asInt == 101 }
        assertEquals(1, drama.get("share_num").asInt)
    }
}
