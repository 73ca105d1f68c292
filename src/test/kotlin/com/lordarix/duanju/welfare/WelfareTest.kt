/*
 * Robolectric tests that drive the welfare features through the real screens and check the outcome
 * mostly through the coin balance that `balance()` reads back from the backend server, plus
 * toasts, dialogs and started activities. The server is started once for the class, and each test
 * logs in a fresh device first, so every balance below counts up from zero. Screens are opened
 * either as the main screen's welfare tab (`welfareTab`) or as the routed welfare web page
 * (`welfarePage`). Page-script calls go through `callFromPage`, which also parses the page's
 * callback answer. Every user action is followed by `settle` before anything is asserted.
 */
package com.lordarix.duanju.welfare

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.navigate
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import com.lordarix.duanju.ui.viewmodel.WelfareWebViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.VipCommonUtils
import android.app.Notification
import android.app.NotificationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lib.base_module.User
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.gold.DailyGoldTipDialog
import com.lordarix.duanju.app.presenter.DeliveryUserPresent
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.app.util.MealNotifyWorker
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.activity.MealWebActivity
import com.lordarix.duanju.ui.activity.MiddleActivity
import com.lordarix.duanju.ui.activity.redPacketRain.RedPacketRainActivity
import com.lordarix.duanju.ui.activity.redPacketRain.RedPacketRainGameStatus
import com.lordarix.duanju.ui.dialog.redPacketRain.RedPacketRainCoinRewardDialog
import login.LoginState
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import activity.AppHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.lordarix.duanju.ui.activity.WelfareDescribeActivity
import com.lordarix.duanju.ui.activity.WelfareWebActivity
import com.lordarix.duanju.ui.dialog.CoinRewardDialog
import com.lordarix.duanju.app.AccountLoginManager
import dialog.WelfareDialog
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.ui.dialog.NewUserRedPacketDialog
import com.lordarix.duanju.ui.dialog.signIn.daily.DailySignInDialog
import com.lordarix.duanju.ui.dialog.signIn.newuser.NewUserSignInDialog
import com.lordarix.duanju.ui.dialog.todaytask.TodayTaskDialog
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WelfareTest {
    companion object {
        /**
         * Set once by the class-level setup and shared by every test in the class.
         */
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
        }
    }

    /** The state the splash leaves: consent given, the SDKs started, a device (each test its own) logged in. */
    @Before
    fun consentGiven() {
        // The nanosecond suffix makes each test's device id distinct, so claims and balances left
        // by one test never reach the next; the delivery test relies on this when it calls this
        // method again mid-test.
        logInDevice("we1f" + System.nanoTime(), startSdks = true)
    }

    @After
    fun letRequestsFinish() = finishRequests()

    /**
     * Depth-first search in child order that returns the first match; a view that is not shown
     * returns null at once, so nothing inside a hidden subtree can match even if it would.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Unlike `find`, this ignores visibility and collects the text of every TextView in the
     * subtree, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The "go do" / "claim" button of the task row titled [title]. */
    private fun taskButton(page: View, title: String): TextView {
        // Finds the visible title text, then climbs parents until an ancestor holds a `tv_execute`
        // view; a missing title fails on `!!`, and a row without the button fails when the climb
        // reaches the root and the parent cast fails.
        var row = find(page) { it is TextView && it.text.toString() == title }!!
        while (row.findViewById<View>(R.id.tv_execute) == null) row = row.parent as View
        return row.findViewById<TextView>(R.id.tv_execute)!!
    }

    /**
     * Blocks on the backend's balance call, so the asserted value is the server's count and not
     * what the screen shows.
     */
    private fun balance() = runBlocking { VipCommonUtils.fetchKbBalance().await() }.balance

    private fun welfareTab(): Pair<MainActivity, View> {
        // `setup` runs the activity through create, start and resume before the first settle.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Back in the app once the ad slots are known, the reward ad loads.
        controller.pause().resume()
        settle()
        // The second argument is passed as true for the switch to the welfare tab.
        controller.get().selectTab(MainTab.PAGE_WELFARE.type, true)
        settle()
        // The welfare tab's page is looked up as the fragment tagged "f2"; its view must already
        // exist, or `requireView` throws.
        return controller.get() to controller.get().supportFragmentManager.findFragmentByTag("f2")!!.requireView()
    }

    @Test
    fun adTaskIsDoneWithARewardAdAndItsClaimAddsTheCoins() {
        val (_, page) = welfareTab()
        assertEquals("去完成", taskButton(page, "看一个激励视频").text.toString())
        taskButton(page, "看一个激励视频").performClick()
        // Seven seconds of settling lets the reward ad run to its end, after which the same row's
        // button must have turned into the claim state.
        settle(7000)
        assertEquals("领取", taskButton(page, "看一个激励视频").text.toString())
        taskButton(page, "看一个激励视频").performClick()
        settle()
        // A single claim of this task moves the balance from 0 to 30.
        assertEquals(30, balance())
        // The coin toast (TaskCompleteHelper) names the claimed coins.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { toast -> toast.view?.let { "恭喜获得30金币" in texts(it) } == true })
        // The page's own coin counter must show the same 30 as the server.
        assertEquals("30", page.findViewById<TextView>(R.id.tv_kb)!!.text.toString())
    }

    @Test
    fun otherTasksGoToTheFeedTab() {
        val (activity, page) = welfareTab()
        taskButton(page, "观看短剧10分钟").performClick()
        awaitRouter()
        // The start may be recorded on the activity's shadow or on the application's, depending on
        // which context routed it, so both are checked.
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The expected tab follows the same config flag the app reads, so the test holds whichever
        // way the flag is set.
        val tab = if (ConfigPresenter.isPersonalizeContentEnabled) MainTab.PAGE_FIND else MainTab.PAGE_THEATER
        assertEquals(tab.type, next.extras!!.getString("tab_type"))
    }

    @Test
    fun aTaskClaimedTwiceAddsItsCoinsOnce() {
        // The task's progress is reported straight to the backend, so the view model's claim has
        // something to pay.
        runBlocking { VipCommonUtils.reportTaskProgress(2, 1).await() }
        val viewModel = WelfareWebViewModel()
        viewModel.kbReceiveReward(1)
        settle(1000)
        viewModel.kbReceiveReward(1)
        settle(1000)
        // Two claims of the same task, each settled, must leave the balance at one claim's 30 and
        // not 60.
        assertEquals(30, balance())
    }

    /** The welfare page as /app/welfare opens it. */
    private fun welfarePage(): WelfareWebActivity {
        val intent = navigate(ARouter.getInstance().build("/app/welfare"))
        // A short settle after setup gives the web page time to load before any script call is
        // made.
        return Robolectric.buildActivity(WelfareWebActivity::class.java, intent).setup().get().also { settle(300) }
    }

    /** The page's script calls [method] with [data]; [act] is what the user then does. */
    private fun callFromPage(page: WelfareWebActivity, method: String, data: String = "{}", act: () -> Unit = {}): JSONObject {
        // The payload nests the arguments under "data" and names "cb1" as the callback, which is
        // how the answer is found again below.
        page.binding.webView.call(method, "{\"data\":$data,\"_dscbstub\":\"cb1\"}")
        settle(1500)
        act()
        settle(1500)
        // With no script evaluated, an empty object is returned, so a later `getInt` on it throws
        // instead of passing.
        val js = shadowOf(page.binding.webView).lastEvaluatedJavascript ?: return JSONObject()
        // Keeps the text between "cb1(" and the last ")}" and parses its first JSON value; if that
        // value is a quoted string, `toString` yields the inner JSON, and if it is an object, it
        // re-serialises it, so either form ends up as a JSONObject.
        return JSONObject(JSONTokener(js.substringAfter("cb1(").substringBeforeLast(")}")).nextValue().toString())
    }

    @Test
    fun rulesLinkOpensTheWelfareRules() {
        val (activity, page) = welfareTab()
        page.findViewById<View>(R.id.toolbar_right)!!.performClick()
        awaitRouter()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        // The captured intent is used to build the rules activity itself, so the check runs on
        // what it shows for that exact intent.
        val rules = Robolectric.buildActivity(WelfareDescribeActivity::class.java, next).setup().get()
        val text = find(rules.window.decorView) { it is TextView && it.text.contains("每日签到") } as TextView
        // The text that contains the first phrase must also contain the second; the failure
        // message prints the whole text.
        assertTrue(text.text.toString(), text.text.contains("K币"))
    }

    @Test
    fun todayTaskCollectsTheReachedStagesTheAdOfferAndThePiggyBank() {
        // Watch records for three videos come first, each settled, so today's stages have progress
        // to collect.
        listOf(101001, 102001, 103001).forEach { ShortVideoViewModel().recordWatchVideo(it); settle(300) }
        // The ad slots, as the main screen loads them.
        MainViewModel().getAdDataConfig()
        val page = welfarePage()
        // The lambda runs between the call's two settles while the dialog is open; the callback is
        // read only after it has been dismissed.
        val closed = callFromPage(page, "openTodayTask", "{\"pageId\":\"page_welfare_web\"}") {
            val dialog = page.supportFragmentManager.findFragmentByTag("TodayTaskDialog") as TodayTaskDialog
            val view = dialog.requireView()
            assertTrue(texts(view).toString(), "今日可领 100 金币  待收 100" in texts(view))
            view.findViewById<View>(R.id.tv_collect)!!.performClick()
            settle(1500)
            // The coin reward dialog: 100 coins, and 100 more for an ad.
            val reward = ShadowDialog.getLatestDialog() as CoinRewardDialog
            // Collecting pays 100 before the double button is touched.
            assertEquals(100, balance())
            reward.findViewById<View>(R.id.btn_double)!!.performClick()
            settle(7000)
            // The ad pays the same 100 again, so 100 + 100 = 200.
            assertEquals(200, balance())
            assertEquals("恭喜+200 金币！", ShadowToast.getTextOfLatestToast())
            // Half of the collected coins went into the piggy bank, now full.
            assertEquals("存钱罐 50/50 金币", view.findViewById<TextView>(R.id.tv_piggy_bank_coin)!!.text.toString())
            view.findViewById<View>(R.id.tv_piggy_bank)!!.performClick()
            settle(1500)
            // Claiming the full piggy bank adds its 50: 200 + 50 = 250.
            assertEquals(250, balance())
            assertEquals("存钱罐金币已领取", ShadowToast.getTextOfLatestToast())
            dialog.dismiss()
        }
        // The page's callback answers with code 200 once the dialog is closed.
        assertEquals(200, closed.getInt("code"))
    }

    @Test
    fun signInRewardAdPaysTheDaysCoinsOnceMore() {
        val (_, page) = welfareTab()
        page.findViewById<View>(R.id.bt_sign_in)!!.performClick()
        settle(1000)
        // Signing in on the tab pays this day's 10 coins.
        assertEquals(10, balance())
        // The reward popup's ad for more coins: once watched, the day's 10 coins come again, once.
        (ShadowDialog.getShownDialogs().filterIsInstance<WelfareDialog>().single()).btnWatchAd.performClick()
        settle(7000)
        assertEquals(20, balance())
        // A direct repeat of the sign-in call on the backend must be refused with the
        // already-claimed message and must leave the balance at 20.
        val again = runCatching { runBlocking { TheaterRepository.updateSignIn(2).await() } }
        assertEquals("已领取过了", again.exceptionOrNull()?.message)
        assertEquals(20, balance())
    }

    @Test
    fun dailySignInDialogSignsTodaysDay() {
        val page = welfarePage()
        callFromPage(page, "openSignIn", "{\"type\":0}") {
            val dialog = page.supportFragmentManager.findFragmentByTag("DailySignInDialog") as DailySignInDialog
            assertEquals("每日签到领金币", dialog.binding.tvTitle.text.toString())
            dialog.binding.tvSignIn.performClick()
            settle(1500)
            // Signing in from this dialog pays 20, and the day list marks the first day as signed
            // with that amount.
            assertEquals(20, balance())
            assertTrue(find(dialog.binding.rvDays) { it is TextView && it.text.contains("第1天  +20金币  已签到") } != null)
        }
    }

    @Test
    fun newUserSignInPutsTomorrowsReminderIntoTheCalendar() {
        // Registers the in-memory provider below under the calendar authority, so the app's
        // calendar reads and writes land in it.
        val calendar = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        // Without both calendar permissions granted, the app could not reach the provider at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val page = welfarePage()
        callFromPage(page, "openSignIn", "{\"type\":0,\"sourceType\":\"NEWUSER\"}") {
            val dialog = page.supportFragmentManager.findFragmentByTag("NewUserSignInDialog") as NewUserSignInDialog
            dialog.binding.tvButton.performClick()
            settle(1500)
            assertEquals(20, balance())
            // Signed in today: the button now puts tomorrow's reminder into the calendar.
            dialog.binding.tvButton.performClick()
            settle(1500)
            // Exactly one event, with the reminder's title, must have been inserted.
            assertEquals(listOf("签到领金币"), calendar.events.map { it.getAsString(CalendarContract.Events.TITLE) })
        }
    }

    @Test
    fun newUserRedPacketComesOnce() {
        val page = welfarePage()
        val opened = callFromPage(page, "openNewUserRedPacket") {
            val dialog = page.supportFragmentManager.findFragmentByTag("NewUserRedPacketDialog") as NewUserRedPacketDialog
            dialog.binding.btnOpen.performClick()
            settle(1500)
            // Opening the packet shows 188 coins in the dialog.
            assertEquals("恭喜获得 188 金币", dialog.binding.tvCoin.text.toString())
            dialog.dismiss()
        }
        // The callback's data carries the same 188 that was paid.
        assertEquals(188, opened.getInt("data"))
        assertEquals(188, balance())
        // Not offered again on this device, and the server gives it once.
        assertEquals(300, callFromPage(page, "openNewUserRedPacket").getInt("code"))
        val again = runCatching { runBlocking { AppHelper.requestNewUserPrize().await() } }
        assertEquals("已领取过了", again.exceptionOrNull()?.message)
        assertEquals(188, balance())
    }

    @Test
    fun deliveryUserClaimsDirectlyOrAfterTheLogin() {
        // Known as an ordinary user first (the presenter asks once when first used).
        DeliveryUserPresent.isDeliveryUser
        settle()
        // A logged-in user whom a delivery link brought (the seed's delivery_links name the device): the theater tab claims at once.
        logInDevice("de1iveryl1nk0001")
        // The freshly logged-in user carries the link id from the seed data.
        assertEquals("lk_ad_1001", User.get()!!.link_id)
        // Giving the user a mobile number is what sets this case apart from the second one below,
        // which sets one only just before the login callback.
        User.get()!!.mobile = "13800000000"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_THEATER.type, true)
        settle()
        runBlocking { DeliveryUserPresent.request() }
        settle()
        // The claim pays 100 straight away, with a success toast.
        assertEquals(100, balance())
        assertTrue(ShadowToast.showedToast("领取成功"))
        // Another such user, not logged in: the login page comes first, the coins after it.
        consentGiven()
        User.get()!!.link_id = "L101"
        // Clearing first makes the next started activity the one this request causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        runBlocking { DeliveryUserPresent.request() }
        settle()
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(LoginOneKeyActivity::class.java.name, login.component!!.className)
        // No coins are paid before the login has finished.
        assertEquals(0, balance())
        User.get()!!.mobile = "13800000001"
        // Invoking the stored login-success callback with the activity stands in for completing
        // the login, after which the 100 coins are paid.
        LoginState.successCallback!!.invoke(activity)
        settle()
        assertEquals(100, balance())
    }

    private fun redPacketRain(): RedPacketRainActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(RedPacketRainActivity::class.java, navigate(ARouter.getInstance().build("/app/welfare/redPacketRain"))).setup().get()
        // The window manager shows the window, as on a device (Robolectric leaves it not app-visible,
        // so views that wait for a visible window, like the round's timer animation, would not run).
        val root = activity.window.decorView.parent
        // Calls the view root's private `handleAppVisibility(true)` by reflection; the view root
        // is the decor view's parent, and if its class had no such method, the call would throw.
        root.javaClass.getDeclaredMethod("handleAppVisibility", Boolean::class.java).apply { isAccessible = true }.invoke(root, true)
        return activity
    }

    /** Plays a round to its settlement, tapping [taps] packets after the first as they come; answers (taps, packets). */
    private fun playRound(activity: RedPacketRainActivity, taps: Int): Pair<Int, Int> {
        var tapped = 0
        var packets = 0
        // Every packet view added to the rain view is counted; packets after the first are clicked
        // as they arrive, up to `taps`. With taps = 1, packet 1 falls untouched, packet 2 is
        // clicked, and the rest fall.
        activity.binding.rainView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                packets++
                if (packets > 1 && tapped < taps) {
                    child.performClick()
                    tapped++
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        // The packets come by the clock (a timer), the round ends with its animation.
        repeat(400) {
            if (activity.gameStatus == RedPacketRainGameStatus.Stop || activity.isFinishing) return tapped to packets
            settle(100)
            Thread.sleep(100)
        }
        return tapped to packets
    }

    @Test
    fun redPacketRainCountsOnlyTheTappedPackets() {
        val activity = redPacketRain()
        settle(1500)
        // Before any packet falls, the round sits in its countdown.
        assertEquals(RedPacketRainGameStatus.CountDown, activity.gameStatus)
        // A round without a tap: no coins, "again" or "back to the welfare page".
        assertEquals(0, playRound(activity, 0).first)
        settle(1500)
        // The latest shown reward dialog of that type is the one for the round just played.
        val empty = ShadowDialog.getShownDialogs().filterIsInstance<RedPacketRainCoinRewardDialog>().last()
        assertTrue(find(empty.window!!.decorView) { it is TextView && it.text.toString() == "本次游戏获得0金币" } != null)
        (find(empty.window!!.decorView) { it is TextView && it.text.toString() == "再玩一次" } as TextView).performClick()
        settle(500)
        // Playing again goes back to the countdown instead of closing the activity.
        assertEquals(RedPacketRainGameStatus.CountDown, activity.gameStatus)
        // A round where the first packet falls untapped and the next one is tapped: the coins of one packet.
        val (tapped, packets) = playRound(activity, 1)
        assertEquals(1, tapped)
        assertTrue("$packets packets", packets > tapped)
        settle(1500)
        // One tapped packet pays 5 coins, and the activity finishes after this second round.
        assertEquals(5, balance())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishedWatchTaskIsReportedForItsCoinsOnce() {
        // Clears the presenter's job state so that anything left by earlier tests in the same
        // process does not carry over.
        FloatGoldJobPresent.reset()
        // The user watched 60 s of dramas before; the new-user watch task asks for the login's 60 s.
        SPUtils.put("record_new_user_watch_time", 60, false)
        FloatGoldJobPresent.refresh()
        settle(1000)
        // Stored watch time of 60 seconds meets the task's 60 seconds, and its report pays 60
        // coins.
        assertEquals(60, balance())
        assertEquals(FloatGoldJobPresent.JobState.NOTHING, FloatGoldJobPresent.newUserState.value)
        // The user's per-day sign view time reads 0 after the report.
        assertEquals(0, User.get()!!.perday_sign_view_time)
        // Counted to the end again before the next login: the repeat is answered as done, which ends the job.
        SPUtils.put("record_new_user_watch_time", 60, false)
        FloatGoldJobPresent.refresh()
        // Settles for up to 3000 ms, stopping early once the presenter is no longer reporting.
        settle(3000) { !FloatGoldJobPresent.reportingNewUser }
        // The repeated report pays nothing: the balance stays at 60.
        assertEquals(60, balance())
        assertEquals(FloatGoldJobPresent.JobState.NOTHING, FloatGoldJobPresent.newUserState.value)
        // The next login says the job is finished: it does not start again.
        runBlocking { AccountLoginManager.awaitAccountLogin() }
        FloatGoldJobPresent.refresh()
        assertEquals(FloatGoldJobPresent.JobState.NOTHING, FloatGoldJobPresent.newUserState.value)
    }

    @Test
    fun dailyTaskReminderShowsOnReturnUntilTheUserSaysNoMore() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Pausing, stopping, restarting and resuming stands in for the user leaving the app and
        // coming back.
        controller.pause().stop().restart().resume()
        settle()
        val tip = controller.get().supportFragmentManager.findFragmentByTag("DailyGoldTipDialog") as DailyGoldTipDialog
        val view = tip.requireView()
        assertEquals("300金币", view.findViewById<TextView>(R.id.tv_coin)!!.text.toString())
        view.findViewById<View>(R.id.tv_dont_remind)!!.performClick()
        settle()
        controller.pause().stop().restart().resume()
        settle()
        // After the user opts out, the same return shows no tip dialog.
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("DailyGoldTipDialog"))
    }

    @Test
    fun mealReminderShowsOncePerMealWindowAndOpensTheMealPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Milliseconds since today's start, which is the scale the config's meal times use.
        val sinceMidnight = System.currentTimeMillis() - TimeDateUtils.getTodayStart()
        // The window runs from one hour (3600000 ms) before now to one hour after, so the current
        // time falls inside it.
        val config = "{\"mealTime\":[[${sinceMidnight - 3600000},${sinceMidnight + 3600000}]],\"coin\":30}"
        val page = welfarePage()
        // This call carries no callback stub, so no answer is read back.
        page.binding.webView.call("setMealNotify", "{\"data\":$config}")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        // Polls up to 50 times, with a 100 ms settle and a 100 ms sleep each, until a notification
        // appears.
        repeat(50) { if (notifications.allNotifications.isEmpty()) { settle(100); Thread.sleep(100) } }
        // `single` also proves that only one reminder was posted.
        val shown = notifications.allNotifications.single()
        assertEquals("边吃饭边刷剧，领饭补+30金币", shown.extras.getString(Notification.EXTRA_TEXT))
        // Its tap goes through the trampoline to the meal page.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val middle = Robolectric.buildActivity(MiddleActivity::class.java, tap).setup().get()
        awaitRouter()
        val meal = shadowOf(app).nextStartedActivity ?: shadowOf(middle).nextStartedActivity
        assertEquals(MealWebActivity::class.java.name, meal.component!!.className)
        // The meal page is opened with source "2".
        assertEquals("2", meal.getStringExtra("source"))
        // Checked again in the same window: no second reminder.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // Runs the reminder worker directly with the same config, for the same meal window.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequestBuilder<MealNotifyWorker>().setInputData(workDataOf("config" to config)).build())
        repeat(20) { settle(100); Thread.sleep(100) }
        // The worker ran inside the window that had already been reminded, so it posts nothing.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /** The device's calendar: its calendars and the events put into it. */
    class CalendarProvider : ContentProvider() {
        /**
         * Every event values object the app inserts is kept here, for the test to read.
         */
        val events = ArrayList<ContentValues>()
        /**
         * The count of inserted calendars; it starts at zero, so a calendars query returns no rows
         * until one is inserted.
         */
        private var calendars = 0
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            // The same three columns serve both the calendars and the events queries.
            val cursor = MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART))
            // Calendar rows get ids 1 to n, with an empty name and a start of 0.
            if (uri.path!!.startsWith("/calendars")) repeat(calendars) { cursor.addRow(arrayOf(it + 1, "", 0)) }
            // Each stored event is returned with id 1, its title and its start time.
            if (uri.path!!.startsWith("/events")) events.forEach { cursor.addRow(arrayOf(1, it.getAsString(CalendarContract.Events.TITLE), it.getAsLong(CalendarContract.Events.DTSTART))) }
            return cursor
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // An insert at a calendars path only adds to the count; its values are not kept.
            if (uri.path!!.startsWith("/calendars")) calendars++
            if (uri.path!!.startsWith("/events")) events.add(values!!)
            // Each insert answers with the given URI plus "/1", whatever was inserted.
            return Uri.withAppendedPath(uri, "1")
        }
        /**
         * Updates and deletes change nothing and report zero rows affected.
         */
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
