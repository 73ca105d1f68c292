/*
 * Drives the pages behind the app's "me" tab under Robolectric against a shared backend. Through
 * the companion's backend reference, each user's stored state can be read and edited directly.
 * Before each test a device name not used before logs in, so each test has its own user, and after
 * each test pending requests are let finish. Helpers build activities fully and settle them, and
 * they map each shown text to its view so tests can find and tap views by text. Navigation is
 * checked through the shadow application's queue of started activities, and server-side effects
 * are checked by querying the backend again.
 */
package com.lordarix.duanju.mine

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.mine.view.EditProfileActivity
import com.lordarix.duanju.setting.interest.MineInterestSettingActivity
import com.lordarix.duanju.ui.activity.AboutUsActivity
import com.lordarix.duanju.ui.activity.LikeItAppointmentActivity
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import com.lordarix.duanju.ui.activity.MessageCenterActivity
import com.lordarix.duanju.ui.activity.MineHistoryActivity
import com.lordarix.duanju.ui.activity.MineIncomeActivity
import com.lordarix.duanju.ui.activity.SettingActivity
import com.lordarix.duanju.ui.activity.WithDrawalActivity
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import com.lordarix.duanju.ui.viewmodel.WithDrawalViewModel
import events.DeleteEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    companion object {
        /**
         * Kept so that tests can reach into a user's stored state, as the history test that
         * backdates an entry does.
         */
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test is a new device, so it starts with a new user of the replacement. */
    @Before
    fun newDeviceWithConsent() {
        // System.nanoTime makes each device name new, so no test sees the history, likes or
        // profile left by another.
        logInDevice("mine" + System.nanoTime())
    }

    @After
    fun letRequestsFinish() = finishRequests()

    /**
     * shownTexts maps each text shown in the window to the view showing it. Tests use the keys to
     * check order and the values as views to click.
     */
    private fun texts(activity: Activity) = shownTexts(activity.window.decorView)

    private fun <A : Activity> open(page: Class<A>, intent: Intent? = null): A {
        // setup takes the activity through create, start and resume, and settle then lets work
        // posted by those steps run before the activity is returned.
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        settle()
        return activity
    }

    /** Starts the activity [intent] (as the app asked for it) of the class it names. */
    @Suppress("UNCHECKED_CAST")
    private fun follow(intent: Intent): Activity =
        open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    private fun openMeTab(): MainActivity {
        val activity = open(MainActivity::class.java)
        // Selects the mine tab. settle runs after the selection so the tab's views exist before
        // tests look them up by id.
        activity.selectTab(MainTab.PAGE_MINE.type, true)
        settle()
        return activity
    }

    @Test
    fun eachEntryOfTheMeTabOpensItsPage() {
        val me = openMeTab()
        val pages = mapOf(
            R.id.itemHistory to MineHistoryActivity::class.java.name,
            R.id.itemLikeIt to LikeItAppointmentActivity::class.java.name,
            R.id.itemIncome to MineIncomeActivity::class.java.name,
            R.id.itemMessage to MessageCenterActivity::class.java.name,
            R.id.itemHelp to "com.lordarix.duanju.setting.feedback.HelpFeedBackActivity",
            R.id.itemSetting to SettingActivity::class.java.name,
        )
        for ((entry, page) in pages) {
            // The queue is cleared before each click, so nextStartedActivity returns the start
            // made by this entry and not one left by MainActivity or by an earlier entry.
            shadowOf(app).clearNextStartedActivities()
            me.findViewById<View>(entry)!!.performClick()
            // awaitRouter waits for the router to issue the start before the queue is read.
            awaitRouter()
            assertEquals(page, shadowOf(app).nextStartedActivity.component!!.className)
        }
        // The profile header opens the profile once the user logged in with a phone.
        User.get()!!.mobile = "13800000000"
        // Cleared again so that the header's start is the only one queued.
        shadowOf(app).clearNextStartedActivities()
        me.findViewById<View>(R.id.userLayout)!!.performClick()
        awaitRouter()
        assertEquals(EditProfileActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun historyGroupsTheWatchedDramasPlaysOneAndDeletingAllEmptiesIt() {
        // Each call records a watch of an episode id. settle(500) between the calls gives each
        // record time to reach the backend, so the two arrive in a known order.
        ShortVideoViewModel().recordWatchVideo(102080)
        settle(500)
        ShortVideoViewModel().recordWatchVideo(101003)
        settle(500)
        val history = open(MineHistoryActivity::class.java)
        // Only these known texts are kept, so the assertion checks their order: the group header,
        // then the drama watched last, then the earlier one.
        val shown = texts(history).keys.filter { it in listOf("近3天", "逆袭人生", "凤临天下") }
        assertEquals(listOf("近3天", "逆袭人生", "凤临天下"), shown)
        shadowOf(app).clearNextStartedActivities()
        // findViewById returns the first item_root in the view tree, which is the first listed
        // drama, so it opens theater 101.
        history.findViewById<View>(R.id.item_root)!!.performClick()
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(101, player.getIntExtra("theater_id", 0))
        // Pins the from_type value that the history page passes to the player.
        assertEquals(7, player.getIntExtra("from_type", 0))

        // Edit mode, select all, then delete: these three clicks in this order lead to the confirm
        // dialog.
        history.findViewById<View>(R.id.edit_toggle)!!.performClick()
        history.findViewById<View>(R.id.select_all)!!.performClick()
        history.findViewById<View>(R.id.tv_delete)!!.performClick()
        assertTrue("确认删除全部历史记录吗？" in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Confirms the deletion. settle lets the delete request complete before the page is
        // checked for its empty text.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete)!!.performClick()
        settle()
        assertTrue(texts(history).containsKey("暂无历史记录"))
        // Reads page 1 of the history straight from the backend, so the check covers the server
        // and not just the screen.
        assertTrue(runBlocking { RxHttp.get(NetUrl.MINE_HISTORY_LIST).add("page", 1).toAwaitResponse<com.lordarix.duanju.data.response.TheaterHistoryBean>().await() }.list.isNullOrEmpty())
    }

    @Test
    fun historyOfOnlyEarlierDramasEmptiesWhenItsDramaIsDeleted() {
        ShortVideoViewModel().recordWatchVideo(102003)
        settle(500)
        // Watched five days ago.
        backend.stateOf(User.get()!!.user_id)!!.getAsJsonArray("history")[0].asJsonObject
            .addProperty("created_at", "${LocalDate.now().minusDays(5)} 10:00:00")
        // Moving created_at five days back puts the entry outside the three-day group, so the page
        // lists it under the earlier header instead.
        val history = open(MineHistoryActivity::class.java)
        assertEquals(listOf("更早时间", "凤临天下"), texts(history).keys.filter { it in listOf("近3天", "更早时间", "凤临天下") })
        // The main screen's recently watched list deleted it and tells the pages so.
        EventBus.getDefault().post(DeleteEvent(102))
        // The DeleteEvent for theater 102 reaches the open page through EventBus. With that entry
        // gone nothing is left, so both the header and the drama give way to the empty text.
        settle(500)
        assertEquals(listOf("暂无历史记录"), texts(history).keys.filter { it in listOf("更早时间", "凤临天下", "暂无历史记录") })
    }

    @Test
    fun profileSavesGenderNicknameAndTheMeTabShowsIt() {
        val profile = open(EditProfileActivity::class.java)
        // The gender item opens a dialog fragment tagged gender_pick. Its button with id b is the
        // one chosen here, and the next assertion expects it to show "女".
        profile.findViewById<View>(R.id.item_gender)!!.performClick()
        settle(500)
        (profile.supportFragmentManager.findFragmentByTag("gender_pick") as androidx.fragment.app.DialogFragment)
            .dialog!!.findViewById<View>(R.id.b)!!.performClick()
        settle()
        assertEquals("女", profile.findViewById<TextView>(R.id.tv_gender)!!.text.toString())
        profile.findViewById<View>(R.id.item_nickname)!!.performClick()
        // The nickname editor is a platform AlertDialog. Its field is looked up by
        // android.R.id.edit and, if that is missing, found by walking the dialog's views with
        // findEdit.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEdit(dialog.window!!.decorView))!!.setText("追剧达人")
        // The positive button saves the nickname that was typed.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("追剧达人", profile.findViewById<TextView>(R.id.tv_nickname)!!.text.toString())
        // Another opening of the page reads the profile the replacement kept.
        val again = open(EditProfileActivity::class.java)
        assertEquals("女", again.findViewById<TextView>(R.id.tv_gender)!!.text.toString())
        // openMeTab builds a new MainActivity, so the nickname there must come from the saved
        // profile and not from the profile page's views.
        assertTrue("追剧达人" in texts(openMeTab()))
    }

    /**
     * A depth-first search that returns the first EditText in the tree, or null when the tree
     * holds none.
     */
    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun avatarFromTheAlbumAsksForStorageFirstThenUploadsAndSavesIt() {
        val profile = open(EditProfileActivity::class.java)
        profile.findViewById<View>(R.id.item_avatar)!!.performClick()
        // settle(500) gives the pick_type dialog fragment time to be added before it is looked up
        // by tag.
        settle(500)
        (profile.supportFragmentManager.findFragmentByTag("pick_type") as androidx.fragment.app.DialogFragment)
            .dialog!!.findViewById<View>(R.id.b)!!.performClick()
        // Without storage permission, choosing the album here stops at the permission explainer
        // instead of starting the album.
        settle(500)
        // Without the permission its explainer shows while the system is asked.
        assertNotNull(profile.supportFragmentManager.findFragmentByTag("camera_permission_request"))
        // Granting both media permissions lets the second attempt reach the album. The queue is
        // cleared so the later check sees only that attempt's start.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(app).clearNextStartedActivities()
        profile.findViewById<View>(R.id.item_avatar)!!.performClick()
        settle(500)
        (profile.supportFragmentManager.findFragmentByTag("pick_type") as androidx.fragment.app.DialogFragment)
            .dialog!!.findViewById<View>(R.id.b)!!.performClick()
        settle(500)
        // The album is started for a result, which the test then delivers itself with
        // receiveResult.
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A 64-byte file filled with bytes 0 to 63 is written to the cache dir and returned as the
        // picked image's Uri.
        val picture = File(app.cacheDir, "album.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Waits up to 20000 ms for the upload to finish, ending once the user's avatar contains
        // "/avatar/".
        settle(20000) { User.get()?.avatar?.contains("/avatar/") == true }
        // The avatar is passed as the assertion message, so a failure shows the value that was
        // saved.
        assertTrue(User.get()!!.avatar, User.get()!!.avatar.endsWith(".jpg"))
    }

    @Test
    fun settingsSwitchPersonalisedContentOffSoTheMainScreenLosesTheFindTab() {
        val settings = open(SettingActivity::class.java)
        try {
            // One click turns personalised content off, after which the state text reads "已关闭".
            settings.findViewById<View>(R.id.item_personalize)!!.performClick()
            settle(500)
            assertEquals("已关闭", settings.findViewById<TextView>(R.id.tv_personalize_state)!!.text.toString())
            // A MainViewModel built now lists exactly these four tabs in this order, with the find
            // tab missing.
            assertEquals(listOf(MainTab.PAGE_THEATER, MainTab.PAGE_WELFARE, MainTab.PAGE_COLLECT, MainTab.PAGE_MINE),
                MainViewModel().menuItems.map { it.tab })
        } finally {
            // The finally restores both the stored flag and its live value, so the rest of this
            // test and later tests run with personalised content on.
            ConfigPresenter.kv.encode("personalize_content_status", true)
            ConfigPresenter.personalizeStatus.value = true
        }
        shadowOf(app).clearNextStartedActivities()
        settings.findViewById<View>(R.id.item_interest)!!.performClick()
        awaitRouter()
        assertEquals(MineInterestSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // No clear is needed between these clicks: each read of nextStartedActivity removes the
        // start it returns.
        settings.findViewById<View>(R.id.item_about)!!.performClick()
        awaitRouter()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.item_agreement)!!.performClick()
        awaitRouter()
        // The agreement entry opens a page whose url extra contains userAgreement.
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("url")!!.contains("userAgreement"))
    }

    @Test
    fun aboutUsOpensTheLegalPagesAndClearsTheHttpLog() {
        val about = open(AboutUsActivity::class.java)
        shadowOf(app).clearNextStartedActivities()
        // getValue fails if the licence text is not shown. Its page is opened with a url ending in
        // document-2.html.
        texts(about).getValue("网络文化经营许可证").performClick()
        awaitRouter()
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("url")!!.endsWith("document-2.html"))
        // Writes http.log under externalCacheDir/stat so the clear action has a directory to
        // remove.
        val log = File(app.externalCacheDir, "stat").apply { mkdirs() }
        File(log, "http.log").writeText("GET /")
        texts(about).getValue("清除网络日志").performClick()
        // Waits until the stat directory itself is gone, then a further 300 ms so the success
        // toast has been posted.
        settle(20000) { !log.exists() }
        settle(300)
        assertFalse(log.exists())
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        // Its title bar (M05): the title, and the arrow leaves the page.
        assertTrue(texts(about).containsKey("关于我们"))
        about.findViewById<View>(R.id.toolbarBack)!!.performClick()
        // isFinishing turns true once the back arrow calls finish.
        assertTrue(about.isFinishing)
    }

    @Test
    fun interestsChosenInTheSettingsAreKeptAndReloadTheTheaterTab() {
        // Counts the UserPreferencesEvent posts seen while the interest page is open.
        var reloads = 0
        // An anonymous object with a @Subscribe method can register on the default EventBus. It is
        // unregistered in finally so it cannot count events during later tests.
        val listener = object {
            @org.greenrobot.eventbus.Subscribe
            fun on(event: com.lordarix.duanju.setting.event.UserPreferencesEvent) {
                reloads++
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(listener)
        try {
            val page = open(MineInterestSettingActivity::class.java)
            // Save starts disabled and is enabled only after an interest is picked.
            assertFalse(page.findViewById<View>(R.id.tv_save)!!.isEnabled)
            texts(page).getValue("古装").performClick()
            assertTrue(page.findViewById<View>(R.id.tv_save)!!.isEnabled)
            page.findViewById<View>(R.id.tv_save)!!.performClick()
            // Waits up to 20000 ms for the page to finish after the save.
            settle(20000) { page.isFinishing }
            assertTrue(page.isFinishing)
            // Exactly one event must arrive, so a save that posts twice would reload the theater
            // tab twice and fail this check.
            assertEquals(1, reloads)
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener)
        }
        val chosen = runBlocking { RxHttp.get(NetUrl.INTEREST_LIST).toAwaitResponse<List<com.lordarix.duanju.data.response.InterestBean>>().await() }
        // Only the entries the backend marks with is_select == 1 count as chosen, and the single
        // one must be the interest tapped above.
        assertEquals(listOf("古装"), chosen.filter { it.is_select == 1 }.map { it.name })
    }

    @Test
    fun likesAndAppointmentsListTheDramasPlayAndCancel() {
        // Likes drama 103 and books drama 105 directly through the repository and RxHttp, so the
        // page has one entry of each kind to list.
        runBlocking {
            TheaterRepository.like(103, 1).await()
            RxHttp.postForm(NetUrl.THEATER_APPOINT).add("theater_parent_id", 105).add("type", 1).toAwaitResponse<Any?>().await()
        }
        val page = open(LikeItAppointmentActivity::class.java)
        shadowOf(app).clearNextStartedActivities()
        (texts(page).getValue("总裁的契约妻").parent.parent as View).performClick()
        awaitRouter()
        assertEquals(103, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
        // Switches the list to appointments, where the drama booked above is expected.
        texts(page).getValue("预约").performClick()
        settle()
        assertTrue("神医归来" in texts(page))
        // Cancelling removes the only appointment, so the list falls back to its empty text.
        texts(page).getValue("取消预约").performClick()
        settle()
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast())
        assertFalse("神医归来" in texts(page))
        assertTrue("暂无预约" in texts(page))
    }

    @Test
    fun messagesArePagedAndReadingThemClearsTheRedDot() {
        val me = openMeTab()
        // compoundDrawables[2] is the right-hand drawable of the message entry, used as the unread
        // dot; null means no dot is shown.
        fun dot() = me.findViewById<TextView>(R.id.itemMessage)!!.compoundDrawables[2]
        assertNotNull(dot())
        val messages = open(MessageCenterActivity::class.java)
        // Waits up to 20000 ms for the first page of messages to appear.
        settle(20000) { "新剧上线" in texts(messages) }
        assertTrue("新剧上线" in texts(messages))
        // All six of the seed fit on the first page; the newest comes first.
        assertEquals(6, (messages as MessageCenterActivity).viewModel.messages.value!!.size)
        // canLoadMore is false because the first page already held all six messages.
        assertEquals(false, messages.viewModel.canLoadMore.value)
        messages.finish()
        // A new me tab, built after the message page was read, must load the cleared unread state.
        val again = openMeTab()
        assertNull(again.findViewById<TextView>(R.id.itemMessage)!!.compoundDrawables[2])
    }

    @Test
    fun incomeShowsTheBalanceAndTheCoinAndCashRecords() {
        val income = open(MineIncomeActivity::class.java)
        // The balance is shown with two decimals.
        assertEquals("5.00", income.findViewById<TextView>(R.id.tv_balance)!!.text.toString())
        assertTrue(texts(income).keys.containsAll(listOf("新人签到", "+10")))
        // Switches the list from coin records to cash records.
        texts(income).getValue("现金收益").performClick()
        settle()
        assertTrue(texts(income).keys.containsAll(listOf("金币兑换", "+5.00")))
    }

    @Test
    fun withdrawalNeedsABoundAccountAndStaysWithinTheBalance() {
        val page = open(WithDrawalActivity::class.java)
        // The view model is cast so the test can call bind and withdraw directly.
        val viewModel = (page as WithDrawalActivity).viewModel as WithDrawalViewModel
        // With no account bound, a tap on withdraw only shows a toast.
        page.findViewById<View>(R.id.tv_withdraw)!!.performClick()
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast())
        // The auth code Alipay would hand back after the user agreed.
        viewModel.bind("auth-code-1")
        settle()
        // Once bound, the account is shown masked, and the button changes to its rebind text.
        assertTrue(page.findViewById<TextView>(R.id.bind_info_text)!!.text.toString().contains("****"))
        assertEquals("换绑", page.findViewById<TextView>(R.id.bind_button)!!.text.toString())
        // With an account bound, the button opens a confirm dialog instead of binding again. The
        // dialog is dismissed so it does not cover the later checks.
        page.findViewById<View>(R.id.bind_button)!!.performClick()
        assertTrue("更换支付宝账号" in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()

        // 20.00 is more than the balance, so the call stops at the toast.
        viewModel.withdraw(4, "20.00", 2)
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        // The withdraw button uses the page's own amount. On success it sets RESULT_OK and updates
        // the remaining cash.
        page.findViewById<View>(R.id.tv_withdraw)!!.performClick()
        settle()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("4.70", page.findViewById<TextView>(R.id.tv_cash_remain)!!.text.toString())
    }
}
