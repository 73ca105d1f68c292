package com.lordarix.duanju.player

import com.lordarix.duanju.playerGuidesSeen
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.openPlayer
import com.lordarix.duanju.openRoute
import android.view.View
import androidx.databinding.DataBindingUtil
import backend.BackendServer
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lib.base_module.User
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import com.lordarix.duanju.ui.activity.MainActivity
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** P02: a locked episode (from the seed's player.checkpoint on) shows its unlock view; K-coins, a reward ad or the VIP purchase. */
@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    companion object {
        lateinit var server: BackendServer

        /** Each test on a device of its own (so a user of its own). */
        private var device = 0

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = startBackendServer()
        }
    }

    /** What the splash and the main screen leave: consent, the device's user (with [coins] K-coins), the ad slots. */
    private fun deviceLoggedIn(coins: Int) {
        server.seed().getAsJsonObject("new_user").addProperty("free_kb", coins)
        logInDevice("c1c2c3d4e5f6${++device}", startSdks = true, newUser = true)
        MainViewModel().getAdDataConfig()
        playerGuidesSeen()
        settle(500)
    }

    @Before
    fun noAutoUnlock() {
        ConfigPresenter.kv.encode("KB_UNLOCK", false)
    }

    @After
    fun letRequestsFinish() {
        finishRequests()
        server.seed().getAsJsonObject("new_user").addProperty("free_kb", 0)
        ConfigPresenter.kv.encode("uminit", false)
    }

    /** The player on drama 101, moved to episode 6 (the first locked one) as the episode chooser moves it. */
    private fun lockedEpisode(): ShortVideoActivity2 {
        val activity = openPlayer(101)
        activity.switchChapter(5)
        settle(1500)
        return activity
    }

    private fun row(activity: ShortVideoActivity2): HolderPlayVideoDetailV2Binding =
        DataBindingUtil.findBinding(activity.binding.recyclerView.findViewHolderForAdapterPosition(activity.currentPosition)!!.itemView)!!

    /** The user's K-coins as the replacement holds them (what the next login reads). */
    private fun serverCoins(): Int {
        User.clear()
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        return ConfigPresenter.kbNum
    }

    private fun unlocks(): List<Int> =
        server.stateOf(User.get()!!.user_id)?.getAsJsonArray("unlocks")?.map { it.asJsonObject.get("theater_id").asInt }.orEmpty()

    @Test
    fun kCoinsUnlockTheLockedEpisodeWhichThenPlays() {
        deviceLoggedIn(100)
        val activity = lockedEpisode()
        assertEquals(6, activity.currentTheaterItem!!.num)
        val unlock = row(activity).unlockView.binding
        assertEquals(View.VISIBLE, unlock.clPayUnlock.visibility)
        assertEquals(View.VISIBLE, unlock.clKbEnough.visibility)
        assertFalse(activity.videoPlayer.isPlaying())

        unlock.tvKbUnlock.performClick()
        settle()
        assertEquals(listOf(101006), unlocks())
        assertTrue(activity.isUnlocked(6))
        assertEquals(View.GONE, row(activity).unlockView.binding.clPayUnlock.visibility)
        assertTrue(activity.videoPlayer.isPlaying())
        assertEquals(70, serverCoins())
    }

    @Test
    fun openingThePlayerAtALockedEpisodeSpendsNoCoins() {
        deviceLoggedIn(80)
        val activity = openRoute("/home/playDetail?theater_id=101&theater_num=8", ShortVideoActivity2::class.java)
        assertEquals(8, activity.currentTheaterItem!!.num)
        // The balance is loaded and the K-coin unlock offered, but only its button spends the coins.
        assertEquals(View.VISIBLE, row(activity).unlockView.binding.clKbEnough.visibility)
        assertFalse(activity.isUnlocked(8))
        assertEquals(emptyList<Int>(), unlocks())
        assertEquals(80, serverCoins())
    }

    @Test
    fun aShortBalanceUnlocksNothingAndLeavesTheCoins() {
        deviceLoggedIn(20)
        val activity = lockedEpisode()
        val unlock = row(activity).unlockView.binding
        // The view offers no K-coin unlock, only the recharge (the VIP purchase sheet).
        assertEquals(View.GONE, unlock.clKbEnough.visibility)
        assertEquals(View.VISIBLE, unlock.clKbNotEnough.visibility)
        activity.vipRechargeDialog?.dismiss()
        unlock.tvChargeUnlock.performClick()
        settle()
        assertTrue(activity.vipRechargeDialog!!.isShowing)
        // A K-coin unlock asked for anyway (the auto unlock's call) is refused with the replacement's message.
        activity.kbUnlock(6)
        settle()
        assertEquals("K币余额不足", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Int>(), unlocks())
        assertFalse(activity.isUnlocked(6))
        assertEquals(20, serverCoins())
    }

    @Test
    fun aRewardAdWatchedToItsEndUnlocksTheEpisodeAndTheMainScreenShowsTheGift() {
        deviceLoggedIn(0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val activity = lockedEpisode()
        row(activity).unlockView.binding.clAdUnlock.performClick()
        settle(TTRewardVideoAd.PLAY_MS + 2000)
        assertEquals(listOf(101006), unlocks())
        assertTrue(activity.isUnlocked(6))
        assertTrue(activity.videoPlayer.isPlaying())
        // The unlock's UnlockEvent: the main screen's gift dialog, its position stored, no second record.
        assertTrue(main.getGiftDialog().isShowing)
        assertEquals("1", main.getGiftDialog().binding.tvUnlockNum.text.toString())
        assertEquals(6, main.viewModel.theaterDialogPosition)
    }

    @Test
    fun aRewardAdClosedEarlyUnlocksNothing() {
        deviceLoggedIn(0)
        val activity = lockedEpisode()
        row(activity).unlockView.binding.clAdUnlock.performClick()
        settle(1000)
        assertTrue(TTRewardVideoAd.closePlaying())
        settle(TTRewardVideoAd.PLAY_MS)
        assertEquals(emptyList<Int>(), unlocks())
        assertFalse(activity.isUnlocked(6))
        assertFalse(activity.videoPlayer.isPlaying())
    }
}
