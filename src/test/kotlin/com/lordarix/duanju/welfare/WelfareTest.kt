package com.lordarix.duanju.welfare

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.lib.base_module.api.AppHosts
import com.lordarix.duanju.R
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.AppInitHelper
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelfareTest {
    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer.start()
            System.setProperty(AppHosts.HOST_PROPERTY, backend.baseUrl())
        }
    }

    /** The state the splash leaves: consent given, the SDKs started, a device (each test its own) logged in. */
    @Before
    fun consentGiven() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "we1f" + System.nanoTime())
        ConfigPresenter.setUminit(true)
        AppInitHelper.initSdks()
        runBlocking { AccountLoginManager.awaitAccountLogin() }
    }

    @After
    fun letRequestsFinish() = settle(1000)

    /** Lets the main looper and the requests on the HTTP threads run for a while. */
    private fun settle(millis: Long = 3000) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The "go do" / "claim" button of the task row titled [title]. */
    private fun taskButton(page: View, title: String): TextView {
        var row = find(page) { it is TextView && it.text.toString() == title }!!
        while (row.findViewById<View>(R.id.tv_execute) == null) row = row.parent as View
        return row.findViewById<TextView>(R.id.tv_execute)!!
    }

    private fun balance() = runBlocking { VipCommonUtils.fetchKbBalance().await() }.balance

    private fun welfareTab(): Pair<MainActivity, View> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Back in the app once the ad slots are known, the reward ad loads.
        controller.pause().resume()
        settle()
        controller.get().selectTab(MainTab.PAGE_WELFARE.type, true)
        settle()
        return controller.get() to controller.get().supportFragmentManager.findFragmentByTag("f2")!!.requireView()
    }

    @Test
    fun adTaskIsDoneWithARewardAdAndItsClaimAddsTheCoins() {
        val (_, page) = welfareTab()
        assertEquals("去完成", taskButton(page, "看一个激励视频").text.toString())
        taskButton(page, "看一个激励视频").performClick()
        settle(7000)
        assertEquals("领取", taskButton(page, "看一个激励视频").text.toString())
        taskButton(page, "看一个激励视频").performClick()
        settle()
        assertEquals(30, balance())
        assertEquals("30", page.findViewById<TextView>(R.id.tv_kb)!!.text.toString())
    }

    @Test
    fun otherTasksGoToTheFeedTab() {
        val (activity, page) = welfareTab()
        taskButton(page, "观看短剧10分钟").performClick()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val tab = if (ConfigPresenter.isPersonalizeContentEnabled) MainTab.PAGE_FIND else MainTab.PAGE_THEATER
        assertEquals(tab.type, next.extras!!.getString("tab_type"))
    }

    @Test
    fun aTaskClaimedTwiceAddsItsCoinsOnce() {
        runBlocking { VipCommonUtils.reportTaskProgress(2, 1).await() }
        val viewModel = WelfareWebViewModel()
        viewModel.kbReceiveReward(1)
        settle(1000)
        viewModel.kbReceiveReward(1)
        settle(1000)
        assertEquals(30, balance())
    }
}
