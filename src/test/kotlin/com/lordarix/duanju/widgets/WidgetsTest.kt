/*
 * Robolectric tests for the home-screen widgets and the add-widget guide, run against a backend
 * server started once for the class. Each test first logs in its own random device. Widgets are
 * created through Robolectric's shadow of AppWidgetManager, their visible texts are read with
 * `shownTexts`, and taps are checked with `tapWidget`. A tap must start MiddleActivity carrying a
 * scheme extra, which some tests then follow through to the page it opens. Changes in watch
 * history or sign-in state reach a widget through its update broadcast, and the tests check the
 * rebuilt view after each one.
 */
package com.lordarix.duanju.widgets

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.oaidKnown
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.app.widgetprovider.WidgetManager
import com.lordarix.duanju.app.widgetprovider.WidgetType
import com.lordarix.duanju.app.widgetprovider.RecommendWidgetGuideDialog
import com.lordarix.duanju.app.widgetprovider.RecommendWidgetProvider
import com.lordarix.duanju.app.widgetprovider.WelfareWidgetProvider
import com.lordarix.duanju.app.widgetprovider.WidgetFailGuideDialog
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.ui.activity.AboutUsActivity
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MiddleActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import widget.HistoryWidgetProvider
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    /**
     * Getters, so every use reads the current application and its widget manager shadow, never a
     * stored one.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** A device of its own for each test (its own user on the replacement), logged in as the splash does. */
    @Before
    fun loggedIn() {
        oaidKnown()
        // Sixteen random hex digits serve as the device id.
        logInDevice("%016x".format(Random.nextLong()))
    }

    @After
    fun letRequestsFinish() = finishRequests()

    /** The texts shown in [view] (a widget's view is not attached: only the visibility counts). */
    private fun shownTexts(view: View): List<String> {
        // A hidden view contributes nothing, and neither do its children; empty texts are skipped,
        // and each view's own text comes before its children's.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) } else emptyList()
    }

    /** Taps [id] in the widget's view and answers the page the trampoline was asked to open. */
    private fun tapWidget(widgetId: Int, id: Int): Intent {
        // Clearing first means the started activity read below is the one this tap caused.
        shadowOf(app).clearNextStartedActivities()
        widgets.getViewFor(widgetId).findViewById<View>(id)!!.performClick()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(MiddleActivity::class.java.name, tap.component!!.className)
        return tap
    }

    @Test
    fun recommendWidgetFillsFourSlotsAndASlotOpensItsDrama() {
        val id = widgets.createWidget(RecommendWidgetProvider::class.java, R.layout.widget_recommend)
        settle(2000)
        val view = widgets.getViewFor(id)
        // The header comes first, followed by one title for each of the four slots, in slot order.
        assertEquals(listOf("为你推荐", "逆袭人生", "凤临天下", "总裁的契约妻", "剑影江湖"), shownTexts(view))

        val tap = tapWidget(id, R.id.layout_item_2)
        assertEquals("sampleapp://app.example/home/playDetail?theater_id=102&from_type=52",
            tap.getStringExtra(MiddleActivity.Key.MIDDLE_SCHEME.value))
        // The trampoline brings the main screen up, then the drama's player over it (the last started first).
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(MiddleActivity::class.java, tap).setup()
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, player.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The player gets the drama id and source type that the tapped slot's scheme carried.
        assertEquals(102, player.getIntExtra("theater_id", 0))
        assertEquals(52, player.getIntExtra("from_type", 0))

        // A watched drama leaves the recommendations on the next update broadcast.
        ShortVideoViewModel().recordWatchVideo(101001)
        settle(500)
        app.sendBroadcast(Intent("com.lordarix.duanju.UPDATE_RECOMMEND_THEATERS").setPackage(app.packageName))
        settle(2000)
        assertEquals(listOf("为你推荐", "凤临天下", "总裁的契约妻", "剑影江湖", "神医归来"), shownTexts(widgets.getViewFor(id)))
    }

    @Test
    fun recommendWidgetWithNoDramasLeftShowsItsEmptyStateThatOpensTheApp() {
        // Marks 101001 through 106001 as watched (drama × 1000 + 1), so no drama is left to
        // recommend.
        for (drama in 101..106) ShortVideoViewModel().recordWatchVideo(drama * 1000 + 1)
        settle(1000)
        val id = widgets.createWidget(RecommendWidgetProvider::class.java, R.layout.widget_recommend)
        settle(2000)
        assertEquals(listOf("暂无推荐，点击打开"), shownTexts(widgets.getViewFor(id)))
        val tap = tapWidget(id, R.id.ll_empty)
        assertEquals("sampleapp://app.example/app/foreground", tap.getStringExtra(MiddleActivity.Key.MIDDLE_SCHEME.value))
    }

    @Test
    fun welfareWidgetShowsTheSignInStateAndOpensTheWelfareAndMealPages() {
        val id = widgets.createWidget(WelfareWidgetProvider::class.java, R.layout.appwidget_welfare)
        settle(2000)
        // Before the sign-in, the widget offers the sign-in action.
        assertTrue("去签到" in shownTexts(widgets.getViewFor(id)))
        assertEquals("sampleapp://app.example/app/welfare?page_source=7",
            tapWidget(id, R.id.tvWelfareSignIn).getStringExtra(MiddleActivity.Key.MIDDLE_SCHEME.value))
        assertEquals("sampleapp://app.example/app/meal?auto_sign=1&source=3",
            tapWidget(id, R.id.tvWelfareMeal).getStringExtra(MiddleActivity.Key.MIDDLE_SCHEME.value))

        // The sign-in is made on the backend; the widget shows it only after the update broadcast
        // that follows.
        runBlocking { TheaterRepository.updateSignIn(1).await() }
        app.sendBroadcast(Intent("com.lordarix.duanju.UPDATE_WELFARE_STATE").setPackage(app.packageName))
        settle(2000)
        val texts = shownTexts(widgets.getViewFor(id))
        // The sign-in text must have been replaced, not just added alongside; the failure message
        // prints all the texts.
        assertTrue(texts.toString(), "今日已签" in texts && "去签到" !in texts)
    }

    @Test
    fun historyWidgetShowsTheLastWatchedDramaOnItsBroadcast() {
        val id = widgets.createWidget(HistoryWidgetProvider::class.java, R.layout.widget_history)
        settle(500)
        // With no watch record yet, the empty-state text is the only visible one.
        assertEquals(listOf("还没有看过的剧，点击去看"), shownTexts(widgets.getViewFor(id)))
        // The player's watch record sends the widget's broadcast.
        VideoWatchPresent.saveWatchRecord(102, 102003, 40, "凤临天下", "", 3, 80, false)
        settle(500)
        // The episode 3 and the total of 80 passed to the record show up as the episode line.
        assertEquals(listOf("上次看到", "凤临天下", "第3集 / 共80集"), shownTexts(widgets.getViewFor(id)))
        assertEquals("sampleapp://app.example/home/playDetail?theater_id=102&from_type=52",
            tapWidget(id, R.id.rl_content).getStringExtra(MiddleActivity.Key.MIDDLE_SCHEME.value))
    }

    @Test
    fun addWidgetGuideRequestsThePinAndTellsTheCoinsOnceTheWidgetIsPlaced() {
        // The shadow must report pin requests as supported, or the guide could not request a pin.
        widgets.setRequestPinAppWidgetSupported(true)
        val fragments = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get().supportFragmentManager
        RecommendWidgetGuideDialog().show(fragments, "guide")
        settle(1000)
        // Robolectric's launcher places the widget at once and sends the pin callback.
        fragments.findFragmentByTag("guide")!!.requireView().findViewById<View>(R.id.tv_add)!!.performClick()
        settle(500)
        // The guide closes itself once the widget has been placed.
        assertNull(fragments.findFragmentByTag("guide"))
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, RecommendWidgetProvider::class.java)).size)
        assertEquals("添加成功，获得50金币", ShadowToast.getTextOfLatestToast())
        // A second later the help dialog comes up and, the widget being there, closes without more coins.
        val toasts = ShadowToast.shownToastCount()
        settle(1500)
        assertNull(fragments.findFragmentByTag("WidgetFailGuideDialog"))
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun aPinRequestNotConfirmedInTheGuideLeavesTheHelpDialogOpen() {
        widgets.setRequestPinAppWidgetSupported(true)
        val fragments = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get().supportFragmentManager
        // The pin is requested directly, not through the guide's button, so nothing confirms the
        // placement, and after 1.5 s the help dialog is still open.
        WidgetManager.requestPinWidgetToDesk(WidgetType.WELFARE.type)
        settle(1500)
        val help = fragments.findFragmentByTag("WidgetFailGuideDialog") as WidgetFailGuideDialog
        assertTrue(help.dialog!!.isShowing)
    }
}
