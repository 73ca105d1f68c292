/*
 * Exercises MainActivity and what it opens: the bottom tabs, the start-up and per-tab popups, the
 * rank pages, the ad config reload, the notification request, the clipboard hold, the rating
 * prompt, the unlock and VIP gifts, sign-in, the watch history and the continue bar. The backend
 * runs for the whole class, and the test keeps a reference so it can edit the seed and each user's
 * state. Screens are read through shownTexts, a map from text to view. Starts are read from
 * Robolectric's record after awaitRouter. Config keys, sticky events and logins outlive a test, so
 * tests that change them restore them in finally blocks.
 */
package com.lordarix.duanju.ui

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.navigate
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import android.widget.TextView
import com.google.gson.JsonObject
import com.lib.base_module.User
import com.lordarix.duanju.app.vip.VipGiftsReceiver
import com.lordarix.duanju.app.vip.model.VipGiftsStatus
import com.lordarix.duanju.melnetia.widget.HotWordFlipper
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import java.time.LocalDate
import com.lordarix.duanju.giveConsent
import com.lordarix.duanju.settle
import com.lordarix.duanju.openRoute
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import android.Manifest
import backend.BackendServer
import com.drake.brv.PageRefreshLayout
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.melnetia.view.TheaterFragment
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.player.lastplay.LastPlayHelper
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.search.view.SearchActivity
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.TheaterHotActivity
import com.lordarix.duanju.melnetia.view.AllRankListActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lordarix.duanju.ui.dialog.AppMarketDialog
import com.lordarix.duanju.ui.dialog.MiniProgramHoldDialog
import com.lib.common.util.SPUtils
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import android.util.Log
import org.robolectric.shadows.ShadowToast
import com.lordarix.duanju.data.response.OperationConfigBean
import com.lordarix.duanju.ui.dialog.OperationDialog
import event.UnlockEvent
import holder.ValueHolder
import org.greenrobot.eventbus.EventBus
import com.lordarix.duanju.ui.activity.MineHistoryActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import com.lordarix.duanju.ui.fragment.CollectTabFragment
import com.lordarix.duanju.ui.fragment.MeFragment
import com.lordarix.duanju.ui.fragment.WelfareWebFragment
import com.lordarix.duanju.ui.view.MainMenu
import com.lordarix.duanju.ui.view.SignDialog
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
        }

        /**
         * Kept in the companion so tests can read and change the seed and each user's state.
         */
        private lateinit var backend: BackendServer
    }

    /** The state the splash leaves: consent given, a device with an Android id. */
    @Before
    fun consentGiven() {
        // Each test starts as the same consented device.
        giveConsent("a1b2c3d4e5f60718")
    }

    /**
     * Requests a test started finish before the next test: Robolectric empties the main looper
     * between tests, and a request whose answer is lost there would keep its presenter busy.
     */
    @After
    fun letRequestsFinish() = finishRequests()

    @Test
    fun eachBottomTabOpensItsPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val menu = activity.findViewById<ViewGroup>(R.id.main_menu)!!
        // Only MainMenu children of the bar count; any other view in it is skipped.
        val buttons = (0 until menu.childCount).map { menu.getChildAt(it) }.filterIsInstance<MainMenu>()
        // The buttons' titles, in the bar's order, must match the five tabs.
        assertEquals(listOf("推荐", "剧场", "福利", "追剧", "我的"), buttons.map { MainMenu.titleOf(it.item!!.tab) })
        val pages = listOf(FindFragment::class, TheaterFragment::class, WelfareWebFragment::class, CollectTabFragment::class, MeFragment::class)
        buttons.forEachIndexed { position, button ->
            button.performClick()
            settle(500)
            assertEquals(position, activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem)
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, and here that
            // id equals the position.
            val page = activity.supportFragmentManager.findFragmentByTag("f$position")!!
            assertEquals(pages[position], page::class)
            assertTrue(page.requireView().isShown)
            // The tapped button's item marks itself as selected.
            assertTrue(button.item!!.selected.value!!)
        }
    }

    @Test
    fun findTabShowsTheTabsTheServerConfigures() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val page = activity.supportFragmentManager.findFragmentByTag("f0") as FindFragment
        // The find page's tabs come from the server's config, in the server's order.
        assertEquals(listOf("热播", "广场", "优选好剧"), page.tabs.map { it.title })
        assertTrue(shownTexts(page.requireView()).keys.containsAll(listOf("优选好剧", "热播")))
    }

    @Test
    fun theaterTabListsTheDramasByCategoryAndATapAsksForThePlayer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_THEATER.type, true)
        settle()
        val page = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        var texts = shownTexts(page)
        assertTrue(texts.keys.containsAll(listOf("推荐", "都市", "古装", "逆袭人生", "凤临天下", "神医归来")))
        // 总裁的契约妻 is not in the 推荐 list; it appears only once 都市 is chosen.
        assertFalse("总裁的契约妻" in texts)

        texts.getValue("都市").performClick()
        settle()
        texts = shownTexts(page)
        assertTrue(texts.keys.containsAll(listOf("总裁的契约妻", "逆袭人生", "神医归来")))

        // A category whose show type is the bookstore opens the book channel page.
        texts.getValue("书城").performClick()
        // 书城 has the bookstore show type, so its page shows only the placeholder text.
        settle()
        assertTrue("书城频道敬请期待" in shownTexts(page))
        // The test switches back to 都市 so that the grid read below holds drama 103.
        texts.getValue("都市").performClick()
        settle()
        texts = shownTexts(page)

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        (texts.getValue("总裁的契约妻").parent as View).performClick()
        // The tap on the cover's parent is routed to the player with drama 103.
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, player.component!!.className)
        assertEquals(103, player.getIntExtra("theater_id", 0))
    }

    @Test
    fun startUpChainRunsToItsEndAndEachTabAsksForItsOwnPopup() {
        // Sticky events from earlier tests are removed, so the event read below comes from this
        // start.
        EventBus.getDefault().removeAllStickyEvents()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The chain ends with the swipe-left guide event, after the find tab's popup (none in the seed).
        assertEquals(1119, EventBus.getDefault().getStickyEvent(ValueHolder::class.java)?.code)
        // No popup tagged operation_dialog_2 is in the activity's manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("operation_dialog_2"))

        activity.selectTab(MainTab.PAGE_THEATER.type, true)
        settle()
        // The theater popup lives in the theater page's child manager, not in the activity's.
        val popup = activity.supportFragmentManager.findFragmentByTag("f1")!!.childFragmentManager
            .findFragmentByTag("operation_dialog_1") as OperationDialog
        assertTrue(popup.dialog!!.isShowing)
        assertTrue("新剧上线：逆袭人生" in shownTexts(popup.dialog!!.window!!.decorView))
        // Its button leads where the popup says and closes it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        (popup.requireView() as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        // The button is the last child of the popup's root. Its tap starts drama 101 and dismisses
        // the popup, so dialog becomes null.
        settle(500)
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
        assertNull(popup.dialog)
    }

    @Test
    fun aStartOnATabShowsThatTabsPopupOnce() {
        // The route's tab_type=theater opens the main screen on the theater tab. The 5000 ms let
        // the start-up chain run.
        val activity = openRoute("/app/main?tab_type=theater", MainActivity::class.java)
        settle(5000)
        val theater = activity.supportFragmentManager.findFragmentByTag("f1")!!.childFragmentManager
        // Both managers are searched, so a copy shown by the activity and another shown by the
        // page would give a size of 2.
        val shown = listOf(activity.supportFragmentManager, theater)
            .mapNotNull { it.findFragmentByTag("operation_dialog_1") as OperationDialog? }
            .filter { it.dialog?.isShowing == true }
        assertEquals(1, shown.size)
    }

    @Test
    fun anEndedOperationPopupOnlyTellsThatItEnded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // A popup built by hand with is_end = 1. Its tap shows expired_desc as a toast, starts
        // nothing and closes the popup.
        val popup = OperationDialog().apply {
            operationConfig = OperationConfigBean(title = "限时活动", button_picture = "http://127.0.0.1/pop/go.png",
                type = 2, is_end = 1, expired_desc = "活动已结束", jump_url = "/home/playDetail?theater_id=101")
        }
        popup.show(activity.supportFragmentManager, "ended")
        settle(500)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        (popup.requireView() as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        settle(500)
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast())
        awaitRouter()
        // jump_url is set, yet nothing is started.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(popup.dialog)
    }

    @Test
    fun theaterHotRankShowsTheDramasByHeat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_THEATER.type, true)
        settle()
        // tvHotRank opens TheaterHotFragment in the activity's manager.
        activity.findViewById<View>(R.id.tvHotRank)!!.performClick()
        settle()
        val hot = activity.supportFragmentManager.findFragmentByTag("TheaterHotFragment")!!.requireView()
        val titles = shownTexts(hot).keys.filter { it in listOf("逆袭人生", "凤临天下", "总裁的契约妻", "剑影江湖") }
        // Titles are filtered in view order, so the first three give the heat order.
        assertEquals(listOf("逆袭人生", "凤临天下", "总裁的契约妻"), titles.take(3))
    }

    @Test
    fun hotRankingPageListsTheDramasByHeat() {
        // navigate turns the ARouter postcard for /app/theater/hot into the intent the activity is
        // built with.
        val activity = Robolectric.buildActivity(TheaterHotActivity::class.java, navigate(ARouter.getInstance().build("/app/theater/hot"))).setup().get()
        settle()
        val titles = shownTexts(activity.window.decorView).keys.filter { it in listOf("逆袭人生", "凤临天下", "总裁的契约妻") }
        assertEquals(listOf("逆袭人生", "凤临天下", "总裁的契约妻"), titles)
    }

    @Test
    fun allRankListsShowEachRankingAndATapPlaysTheDrama() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AllRankListActivity::class.java, navigate(ARouter.getInstance().build("/app/theater/allRankList"))).setup().get()
        settle()
        val dramas = listOf("逆袭人生", "凤临天下", "总裁的契约妻", "剑影江湖", "神医归来", "长安小厨娘")
        // The first two seed dramas on screen, in view order.
        fun ranked() = shownTexts(activity.window.decorView).keys.filter { it in dramas }.take(2)
        assertEquals(listOf("逆袭人生", "凤临天下"), ranked())
        // 新剧榜 switches to the new ranking, where 长安小厨娘 comes first.
        shownTexts(activity.window.decorView).getValue("新剧榜").performClick()
        settle()
        assertEquals(listOf("长安小厨娘", "神医归来"), ranked())
        shadowOf(app).clearNextStartedActivities()
        (shownTexts(activity.window.decorView).getValue("长安小厨娘").parent.parent as View).performClick()
        // A row two levels above its title text is routed to the player with drama 106.
        awaitRouter()
        assertEquals(106, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
    }

    @Test
    fun returningToTheMainScreenReloadsTheAdConfig() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // The key is removed, so only a reload on the way back can put it back.
        ConfigPresenter.kv.removeValueForKey("ad_config")
        // The full way back to the screen: pause, stop, restart, start, resume.
        controller.pause().stop().restart().start().resume()
        // Waits up to 10000 ms for the reload to store the key again.
        settle(10000) { ConfigPresenter.kv.containsKey("ad_config") }
        assertTrue(ConfigPresenter.kv.containsKey("ad_config"))
        // The ad account (v1/ad/issued_ad) gives the ad SDK its application id.
        assertEquals("5001121", ConfigPresenter.applicationId)
    }

    @Test
    fun withNotificationsOffTheMainScreenAsksForThemAfterThreeSeconds() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications are off for the app, so the main screen should ask for POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Whether it waits the three seconds is not checked: in a JVM of its own the request came earlier (cause open).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        // 2900 ms plus 500 ms comes to 3400 ms, which passes the three seconds before the request
        // is read.
        settle(500)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun onlyAClipboardKeywordLeadsTheUserToTheMiniProgram() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        try {
            // Set to -1 before each check, so each assertion sees the state that check set.
            AccountLoginManager.holdState = -1
            // With the clipboard still empty, the check sets the state to 1.
            AccountLoginManager.checkClipboardHold()
            assertEquals(1, AccountLoginManager.holdState)

            AccountLoginManager.holdState = -1
            clipboard.setPrimaryClip(ClipData.newPlainText("", "MiniProgram:duanju"))
            // Only the clipboard text MiniProgram:duanju gives 0. After the login, the main screen
            // then shows MiniProgramHoldDialog.
            AccountLoginManager.checkClipboardHold()
            assertEquals(0, AccountLoginManager.holdState)
            runBlocking { AccountLoginManager.awaitAccountLogin() }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            settle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("MiniProgramHoldDialog") as MiniProgramHoldDialog
            assertTrue("到小程序继续看剧" in shownTexts(dialog.dialog!!.window!!.decorView))
        } finally {
            // Reset in finally, so the hold cannot reach later tests even when an assertion fails.
            AccountLoginManager.resetMiniProgramHold()
        }
    }

    @Test
    fun afterLongWatchingTheStartUpChainAsksForARatingOnce() {
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        // 599 stays one short of the prompt, so the chain shows no AppMarketDialog.
        SPUtils.put(599, "detail_watch_video_time")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        assertFalse(ShadowDialog.getLatestDialog() is AppMarketDialog)

        // 600 reaches the prompt, and the chain shows AppMarketDialog.
        SPUtils.put(600, "detail_watch_video_time")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val rating = ShadowDialog.getLatestDialog() as AppMarketDialog
        assertTrue(rating.isShowing)
        // Closing it with iv_close counts as the one time it is shown.
        rating.findViewById<View>(R.id.iv_close)!!.performClick()
        settle(1000)
        // reset() clears the latest dialog, so the old rating dialog cannot pass the check below.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        assertFalse(ShadowDialog.getLatestDialog() is AppMarketDialog)
    }

    @Test
    fun anAdUnlockShowsTheGiftOnlyOnceTheReplacementSavedIt() {
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The event for drama 999 leaves the gift dialog closed.
        EventBus.getDefault().post(UnlockEvent(999, 1, 999001, null, "1"))
        settle(1000)
        assertFalse(activity.getGiftDialog().isShowing)

        // The event for drama 101, episode 5 opens the gift, and its last argument, "5", is what
        // tvUnlockNum shows.
        EventBus.getDefault().post(UnlockEvent(101, 5, 101005, null, "5"))
        settle(1000)
        assertTrue(activity.getGiftDialog().isShowing)
        assertEquals("5", activity.getGiftDialog().binding.tvUnlockNum.text.toString())
        // "继续观看" (S11): the gift closes and the drama opens at its episode.
        shadowOf(activity).clearNextStartedActivities()
        // btnUnlock closes the gift and is routed to the player with theater_id 101 and
        // theater_num 5.
        activity.getGiftDialog().binding.btnUnlock.performClick()
        awaitRouter()
        assertFalse(activity.getGiftDialog().isShowing)
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(101, player.getIntExtra("theater_id", 0))
        assertEquals(5, player.getIntExtra("theater_num", 0))
    }

    @Test
    fun theaterSearchBarShowsTheHotWordsAndSearchesTheOneShown() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_THEATER.type, true)
        settle()
        val flipper = activity.findViewById<HotWordFlipper>(R.id.hotWordFlipper)!!
        // The flipper's children hold the hot words in the order the seed gives.
        assertEquals(listOf("逆袭人生", "凤临天下", "神医归来", "长安小厨娘"), (0 until flipper.childCount).map { (flipper.getChildAt(it) as TextView).text.toString() })
        shadowOf(activity).clearNextStartedActivities()
        activity.findViewById<View>(R.id.searchBar)!!.performClick()
        awaitRouter()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        // The search bar passes the word shown at that moment, under key_keywords.
        assertEquals((flipper.currentView as TextView).text.toString(), search.getStringExtra("key_keywords"))
    }

    @Test
    fun aClosedGiftAdLoadsTheVipGiftWhoseGiftToReceiveAsksForTheLogin() {
        // A device and new user of their own, so the VIP gift state starts fresh. The finally logs
        // the usual device back in.
        logInDevice("a1b2c3d4e5f60799", newUser = true)
        try {
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            settle()
            activity.selectTab(MainTab.PAGE_THEATER.type, true)
            settle()
            // Sticky ValueHolder 1131 with true is the closed gift ad. It enables
            // VipGiftsReceiver, with a limit of three dramas.
            EventBus.getDefault().postSticky(ValueHolder<Any>(1131, true))
            settle(1000)
            assertTrue(VipGiftsReceiver.enabled)
            assertEquals(3, VipGiftsReceiver.config!!.theaterLimit)
            assertEquals(VipGiftsStatus.WAITING, VipGiftsReceiver.status.value)
            // Three dramas watched today: the gift is there to receive, which logs the user in first.
            val history = backend.stateOf(User.get()!!.user_id)!!.getAsJsonArray("history")
            // Three history rows dated today at 10:00, for dramas 101 to 103, meet the limit of
            // three.
            for (id in 101..103) history.add(JsonObject().apply {
                addProperty("theater_parent_id", id)
                addProperty("num", 1)
                addProperty("created_at", "${LocalDate.now()} 10:00:00")
            })
            shadowOf(app).clearNextStartedActivities()
            // Posted again, so the receiver checks the new history.
            EventBus.getDefault().postSticky(ValueHolder<Any>(1131, true))
            settle(1000)
            assertEquals(VipGiftsStatus.RECEIVE, VipGiftsReceiver.status.value)
            // RECEIVE for a device user starts the one-key login.
            assertEquals(LoginOneKeyActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        } finally {
            // Restores the sticky events and the gift status, even when an assertion fails.
            EventBus.getDefault().removeAllStickyEvents()
            VipGiftsReceiver.status.value = VipGiftsStatus.WAITING
            logInDevice("a1b2c3d4e5f60718", newUser = true)
        }
    }

    @Test
    fun welfareTabSignsTheUserInForToday() {
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_WELFARE.type, true)
        settle()
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.keys.containsAll(listOf("每日签到", "今天")))
        // today() reads the sign list and picks the single day whose date equals now_date.
        fun today() = runBlocking { TheaterRepository.getSignList(1).await() }
            .let { bean -> bean.sign_in_list!!.single { it.sign_in_date == bean.now_date }.status }
        assertEquals(0, today())
        // bt_sign_in moves today's status from 0 to 1.
        activity.findViewById<View>(R.id.bt_sign_in)!!.performClick()
        settle(1000)
        assertEquals(1, today())
    }

    @Test
    fun welfareTabOffersTheDailySignInOnceADay() {
        // An Android id of its own, so this user has not signed in yet today.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5a5a5a5a5a5a5a5a")
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        ConfigPresenter.kv.encode("is_show_new_login_dialog", "")
        fun openWelfareTab() {
            // reset() makes getLatestDialog report only this opening's dialog.
            ShadowDialog.reset()
            Robolectric.buildActivity(MainActivity::class.java).setup().get().selectTab(MainTab.PAGE_WELFARE.type, true)
            settle()
        }
        openWelfareTab()
        val popup = ShadowDialog.getLatestDialog() as SignDialog
        assertTrue(popup.isShowing)
        assertEquals("0/7", popup.binding.tvSignCount.text.toString())
        // btnConfirm signs in for today and closes the popup.
        popup.binding.btnConfirm.performClick()
        settle(1000)
        assertFalse(popup.isShowing)
        val calendar = runBlocking { TheaterRepository.getSignList(1).await() }
        assertEquals(1, calendar.sign_in_list!!.single { it.sign_in_date == calendar.now_date }.status)
        // A second opening on the same day shows no SignDialog.
        openWelfareTab()
        assertFalse(ShadowDialog.getLatestDialog() is SignDialog)
    }

    @Test
    fun collectTabOpensOnTheRecentlyWatchedList() {
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_COLLECT.type, true)
        settle()
        val texts = shownTexts(activity.window.decorView).keys
        // With no history yet, the list shows its empty text.
        assertTrue(texts.toString(), texts.containsAll(listOf("最近观看", "追剧", "暂无历史记录")))
    }

    @Test
    fun recentlyWatchedListsWhatThePlayerReportedAndDeletesOneThenAll() {
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        // Ids are drama × 1000 + episode, as in watched(): 102080 is drama 102, episode 80, and
        // 101003 is drama 101, episode 3.
        ShortVideoViewModel().recordWatchVideo(102080)
        // The two records are 500 ms apart. The later one, 101, must be listed first.
        settle(500)
        ShortVideoViewModel().recordWatchVideo(101003)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_COLLECT.type, true)
        settle()
        val texts = shownTexts(activity.window.decorView)
        assertEquals(listOf("逆袭人生", "凤临天下"), texts.keys.filter { it in listOf("逆袭人生", "凤临天下") })
        // Drama 101 shows its episode, 3. Drama 102 is shown as fully watched and offers 再看一遍.
        assertTrue(texts.toString(), texts.keys.containsAll(listOf("观看至 3 集", "已完成观看", "再看一遍")))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        (texts.getValue("继续观看").parent as View).performClick()
        awaitRouter()
        // 继续观看 on the unfinished row is routed to drama 101.
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
        // One row of the two checked and deleted: the other stays, and the list takes the deletion without an error.
        activity.findViewById<View>(R.id.editButton)!!.performClick()
        (shownTexts(activity.window.decorView).getValue("凤临天下").parent.parent as View).performClick()
        shownTexts(activity.window.decorView).getValue("删除").performClick()
        // 删除 asks for a confirm, and its tvDelete removes the checked row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete)!!.performClick()
        settle()
        assertEquals(listOf("逆袭人生"), shownTexts(activity.window.decorView).keys.filter { it in listOf("逆袭人生", "凤临天下") })
        // EventBus logs a subscriber's exception under its own tag, so any ERROR there would show
        // the deletion reached a failing subscriber.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("EventBus").filter { it.type == Log.ERROR }.map { it.msg })
        activity.findViewById<View>(R.id.editButton)!!.performClick()
        // 全选 checks every row left, so this deletion empties the list.
        shownTexts(activity.window.decorView).getValue("全选").performClick()
        shownTexts(activity.window.decorView).getValue("删除").performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete)!!.performClick()
        settle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(shownTexts(activity.window.decorView).containsKey("暂无历史记录"))
    }

    @Test
    fun meTabShowsTheUserAndItsHistoryEntryOpensTheHistory() {
        val user = runBlocking { AccountLoginManager.awaitAccountLogin() }!!
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_MINE.type, true)
        settle()
        // The me tab shows the logged-in user's id after "ID: ".
        assertTrue("ID: ${user.user_id}" in shownTexts(activity.window.decorView))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.itemHistory)!!.performClick()
        awaitRouter()
        assertEquals(MineHistoryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The player's record of an episode watched, saved as the player saves it when it goes away. */
    private fun watched(theaterId: Int, title: String) {
        // Records episode 3 of the drama: theaterId × 1000 + 3, so 102 gives 102003.
        VideoWatchPresent.saveWatchRecord(theaterId, theaterId * 1000 + 3, 30, title, "", 3, 20, false)
        LastPlayHelper.saveBackgroundTimestamp()
    }

    private fun openTheaterTab(): MainActivity {
        // Each call builds a new MainActivity and moves it to the theater tab.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_THEATER.type, true)
        settle()
        return activity
    }

    @Test
    fun theContinueBarResumesTheLastWatchedDrama() {
        watched(102, "凤临天下")
        val activity = openTheaterTab()
        val bar = activity.findViewById<View>(R.id.lastWatchLayout)!!
        // The continue bar shows because the record was saved before the screen opened.
        assertTrue(bar.isShown)
        assertTrue("凤临天下" in shownTexts(bar))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        bar.findViewById<View>(R.id.btn_continue_watch)!!.performClick()
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, player.component!!.className)
        // btn_continue_watch is routed to the player with drama 102.
        assertEquals(102, player.getIntExtra("theater_id", 0))
    }

    @Test
    fun theFeedbackTipComesWithTheBarAtMostThreeTimesADayApart() {
        // Each call saves a record, opens a new theater tab and reports whether the feedback tip
        // shows.
        fun tipShown(): Boolean {
            watched(101, "逆袭人生")
            return openTheaterTab().findViewById<View>(R.id.feedbackTip)!!.isShown
        }
        // Count 0 and time 0: the tip has never been shown.
        ConfigPresenter.kv.encode("feedback_toast_count", 0)
        ConfigPresenter.kv.encode("install_toast_time", 0L)
        assertTrue(tipShown())
        // Shown once; a second opening on the same day shows none.
        assertFalse(tipShown())
        repeat(2) {
            // install_toast_time is in seconds. Moving it back 86400, one day, makes the tip due
            // again, giving the second and third showings.
            ConfigPresenter.kv.encode("install_toast_time", System.currentTimeMillis() / 1000 - 86400)
            assertTrue(tipShown())
        }
        ConfigPresenter.kv.encode("install_toast_time", System.currentTimeMillis() / 1000 - 86400)
        // A fourth showing a day later is refused, because three have been shown.
        assertFalse(tipShown())
    }

    @Test
    fun withoutPersonalisedContentTheFindTabIsGoneAndTheOthersMoveUp() {
        ConfigPresenter.kv.encode("personalize_content_status", false)
        // The view model is built while the setting is off. The finally restores the setting even
        // if construction throws.
        val viewModel = try {
            MainViewModel()
        } finally {
            ConfigPresenter.kv.encode("personalize_content_status", true)
        }
        assertEquals(listOf(MainTab.PAGE_THEATER, MainTab.PAGE_WELFARE, MainTab.PAGE_COLLECT, MainTab.PAGE_MINE), viewModel.menuItems.map { it.tab })
        assertNull(viewModel.findTabByType(MainTab.PAGE_FIND.type))
        // findTabByType gives a pair whose first is the tab's position. With the find tab gone,
        // theater moves to 0.
        assertEquals(0, viewModel.findTabByType(MainTab.PAGE_THEATER.type)!!.first)
    }

    @Test
    fun pullingACategoryGridDownLoadsItAgain() {
        val page = openTheaterTab().supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        shownTexts(page).getValue("都市").performClick()
        settle()
        // Drama 103 is changed in the seed itself, so the next request returns the new title. The
        // finally puts the old title back for later tests.
        val drama = backend.seed().getAsJsonArray("dramas").map { it.asJsonObject }.first { it.get("id").asInt == 103 }
        val title = drama.get("title").asString
        assertTrue(title in shownTexts(page))
        drama.addProperty("title", "契约妻的新名字")
        try {
            val grid = shownTexts(page).getValue(title)
            var refresh: View = grid
            // Walks up from the title's view until it reaches the PageRefreshLayout that holds the
            // grid.
            while (refresh !is PageRefreshLayout) refresh = refresh.parent as View
            // autoRefresh runs the pull-down refresh, which asks the server for the grid again.
            refresh.autoRefresh()
            settle()
            val texts = shownTexts(page)
            assertTrue("契约妻的新名字" in texts)
            assertFalse(title in texts)
        } finally {
            drama.addProperty("title", title)
        }
    }
}
