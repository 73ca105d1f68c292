/*
 * Exercises playback speed and the barrage layer of the play page: the speed menu, long press for
 * double speed, the order of the first-run guides, barrages shown by video position, sending one,
 * the on/off switch, login before a send, and the per-episode send limit. Setup logs in a new
 * device, clears LoginState's callback and pending action, makes sure barrage is on and marks the
 * guides seen; teardown clears the carrier token, then finishes requests. Views are mostly found
 * by their shown text through shownTexts, a map from text to view, within the activity's content
 * or the current row. speed waits for the video engine before reading it; pauseAt holds the video
 * at a chosen millisecond.
 */
package com.lordarix.duanju.player

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.playerGuidesSeen
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.openPlayer
import com.lordarix.duanju.row
import com.lordarix.duanju.shownTexts
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.kuaishou.akdanmaku.ui.DanmakuView
import com.lib.base_module.User
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.player.barrage.BarrageInputDialog
import com.lordarix.duanju.app.player.barrage.BarragePlayController.BarragePlayer
import com.lordarix.duanju.app.player.speed.SpeedUIController
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.umeng.umverify.UMVerifyHelper
import login.LoginState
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
import org.robolectric.shadows.ShadowToast

/** P06 playback speed and P07 barrage on the play page, opened by its route as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class SpeedAndBarrageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started for the class; no test here reads server state.
            startBackendServer()
        }

        /** Each test on a device of its own (so a user of its own). */
        private var device = 0
    }

    /** What the splash leaves on a new device: consent given, its device user; barrage on, the guides already seen. */
    @Before
    fun deviceLoggedIn() {
        logInDevice("b1b2c3d4e5f6${++device}", startSdks = true, newUser = true)
        // LoginState's fields outlive a test, so a callback or action stored during an earlier
        // test's login is cleared before this one.
        LoginState.successCallback = null
        LoginState.pendingAction = null
        // toggle flips the switch, so it is only called when barrage is off; a test that turned it
        // off does not leave the next test without barrages.
        if (!BarragePlayer.turnOn()) BarragePlayer.toggle()
        playerGuidesSeen()
    }

    @After
    fun letRequestsFinish() {
        // The login test puts a carrier token on the device; clearing it keeps later tests from
        // being logged in through it.
        UMVerifyHelper.carrierToken = null
        finishRequests(withdrawConsent = true)
    }

    private fun texts(view: View) = shownTexts(view)

    private fun content(activity: ShortVideoActivity2): ViewGroup = activity.findViewById(android.R.id.content)!!

    /** The engine's speed; a loaded machine may still be preparing the episode's engine. */
    private fun speed(activity: ShortVideoActivity2): Float {
        // settle with a condition waits until the engine exists, otherwise the !! below would fail
        // on a page still preparing.
        settle { activity.videoPlayer.videoEngine != null }
        return activity.videoPlayer.videoEngine!!.playbackParams.speed
    }

    private fun danmaku(activity: ShortVideoActivity2): DanmakuView = activity.binding.danmakuView!!

    /** The video held at [ms]. */
    private fun pauseAt(activity: ShortVideoActivity2, ms: Int) {
        // Pausing before the seek keeps the position at ms while settle runs, so the barrages
        // shown depend on ms alone.
        activity.videoPlayer.videoEngine!!.apply { pause(); seekTo(ms, null) }
        settle(500)
    }

    @Test
    fun theSpeedMenuPlaysAtTheChosenSpeedAndTellsIt() {
        val activity = openPlayer()
        assertEquals("倍速", activity.binding.ivSpeed.text.toString())
        activity.binding.ivSpeed.performClick()
        // A map keyed by shown text; getValue throws if an expected label is missing.
        val menu = texts(content(activity))
        assertTrue(menu.keys.containsAll(listOf("1.0X", "1.25X", "1.5X", "2.0X", "3.0X")))
        menu.getValue("1.5X").performClick()
        settle(300)
        assertEquals(1.5f, speed(activity))
        assertEquals("1.5X", activity.binding.ivSpeed.text.toString())
        assertTrue("已切换至1.5倍播放" in texts(content(activity)))
        // The menu closes once a speed is chosen, so its other entries are gone.
        assertFalse("1.25X" in texts(content(activity)))
        settle(1500)
        // The switch notice lasts under 1.8 s in all (300 ms plus 1500 ms).
        assertFalse("已切换至1.5倍播放" in texts(content(activity)))
    }

    @Test
    fun aLongPressPlaysAtTwiceTheSpeedAndItsEndRestoresTheChosenSpeed() {
        val activity = openPlayer()
        activity.binding.ivSpeed.performClick()
        texts(content(activity)).getValue("1.25X").performClick()
        // Sets 1.25 first, so the release below must return to 1.25 rather than to the default
        // 1.0.
        settle(2000)
        val video = row(activity).findViewById<View>(R.id.video_container)!!
        video.performLongClick()
        assertEquals(2f, speed(activity))
        assertTrue("2.0倍速播放中" in texts(content(activity)))
        val now = SystemClock.uptimeMillis()
        // A hand-made ACTION_UP ends the long press; only the release, not another click, restores
        // the chosen speed.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(1.25f, speed(activity))
        assertFalse("2.0倍速播放中" in texts(content(activity)))
    }

    @Test
    fun theSwipeGuideComesFirstThenTheSpeedGuideOnce() {
        // Turns both guides back on after playerGuidesSeen. The loop opens the player three times:
        // the first shows only the swipe guide, the second only the speed guide and the third
        // none, since listOfNotNull(null) is empty.
        SPUtils.put(true, "show_up_and_down_guide_v3")
        SPUtils.put(true, SpeedUIController.SPEED_GUIDE_KEY)
        val guides = listOf("上下滑动切换剧集\n点击任意处关闭", "长按屏幕 2.0倍速播放\n点击任意处关闭")
        for (expected in guides + listOf(null)) {
            val activity = openPlayer()
            val shown = texts(content(activity)).keys.filter { it in guides }
            assertEquals(listOfNotNull(expected), shown)
            activity.finish()
        }
    }

    @Test
    fun barragesPlayWithTheVideoASentOneShowsAtOnceAndTheSwitchHidesThem() {
        // With a mobile number set the send goes straight through; the logged-out test below
        // leaves it unset and is sent to login.
        User.get()!!.mobile = "13800000000"
        val activity = openPlayer()
        // Episode 1's barrages from the replacement, each on screen from its position in the video on.
        val view = danmaku(activity)
        pauseAt(activity, 0)
        // At 0 ms only the first barrage is due; at 3,100 ms three are shown, in the order listed.
        assertEquals(listOf("这集太精彩了"), view.shownItems.map { it.content })
        pauseAt(activity, 3100)
        assertEquals(listOf("这集太精彩了", "演技在线", "哈哈哈哈"), view.shownItems.map { it.content })

        texts(row(activity)).getValue("发条弹幕吧").performClick()
        settle(500)
        // The cast throws if no fragment has this tag, so a dialog that failed to open fails here.
        val input = activity.supportFragmentManager.findFragmentByTag("barrage_input") as BarrageInputDialog
        input.input.setText("好剧")
        texts(input.requireView()).getValue("发送").performClick()
        settle(1000)
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        assertTrue(view.shownItems.map { it.content }.contains("好剧"))

        // The switch in the row turns barrage off, both in BarragePlayer and on screen.
        texts(row(activity)).getValue("弹").performClick()
        settle(500)
        assertFalse(BarragePlayer.turnOn())
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun aLoggedOutUserLogsInFirstAndTheBarrageIsSentThen() {
        val activity = openPlayer()
        pauseAt(activity, 0)
        texts(row(activity)).getValue("发条弹幕吧").performClick()
        settle(500)
        val input = activity.supportFragmentManager.findFragmentByTag("barrage_input") as BarrageInputDialog
        input.input.setText("好剧")
        texts(input.requireView()).getValue("发送").performClick()
        settle(1000)
        // Without login the send is held: a toast is shown, the one-key login page is started and
        // the barrage is not shown yet.
        assertEquals("登录后即可发送弹幕", ShadowToast.getTextOfLatestToast())
        awaitRouter()
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginOneKeyActivity::class.java.name, login.component!!.className)
        assertFalse(danmaku(activity).shownItems.any { it.content == "好剧" })

        // The one-key login (a carrier token on the device) logs in; the barrage waiting for it is sent.
        UMVerifyHelper.carrierToken = "carrier-token-13900001111"
        // Builds the login page from the very intent the app started, so its extras are the app's
        // own.
        Robolectric.buildActivity(LoginOneKeyActivity::class.java, login).setup()
        settle()
        assertTrue(User.isLogin())
        // Once logged in, the barrage held before login is sent and appears.
        assertTrue(danmaku(activity).shownItems.any { it.content == "好剧" })
    }

    @Test
    fun aUserSendingPastTheEpisodesLimitIsToldSo() {
        User.get()!!.mobile = "13800000000"
        // Uses drama 102, not the default drama the other barrage tests open.
        val activity = openPlayer(102)
        pauseAt(activity, 0)
        // n runs 0 to 3, so the texts are the 1st to the 4th; the fourth send is refused with the
        // limit toast and only three are shown.
        repeat(4) { n ->
            texts(row(activity)).getValue("发条弹幕吧").performClick()
            settle(500)
            val input = activity.supportFragmentManager.findFragmentByTag("barrage_input") as BarrageInputDialog
            input.input.setText("第${n + 1}条")
            texts(input.requireView()).getValue("发送").performClick()
            settle(1000)
        }
        assertEquals("每集最多发送3条弹幕", ShadowToast.getTextOfLatestToast())
        assertEquals(3, danmaku(activity).shownItems.count { it.content.startsWith("第") })
    }
}
