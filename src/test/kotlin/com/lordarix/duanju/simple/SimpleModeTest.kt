/*
 * Covers the basic mode that a refused privacy consent leads to: the splash's two consent dialogs,
 * the simple home list, the basic player, the basic search, and the way back to the full app. Each
 * test starts as a fresh install. The Android id is set, and the uminit and is_simple_model flags
 * are cleared in the config store, which lives longer than a test. After a test, requests are
 * drained, consent is withdrawn and the basic mode flag is cleared again. Activities the app
 * starts are read from Robolectric's record of started intents. When a test goes on inside one,
 * openStarted builds it from that intent.
 */
package com.lordarix.duanju.simple

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.repository.SearchRepository
import com.lordarix.duanju.search.view.SimplePageState
import com.lordarix.duanju.search.view.SimpleSearchActivity
import com.lordarix.duanju.search.view.SimpleSearchResultFragment
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.SimpleActivity
import com.lordarix.duanju.ui.activity.SplashActivity
import com.lordarix.duanju.ui.activity.shortvideo.SimplePlayerActivity
import com.ss.ttvideoengine.TTVideoEngine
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

/** The basic mode, which the app offers when the privacy consent is refused (no consent is given here). */
@RunWith(RobolectricTestRunner::class)
class SimpleModeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // One backend serves the whole class.
            startBackendServer()
        }
    }

    /**
     * A fresh install: no consent, not in the basic mode. The config store outlives a test, so it is
     * reset before each test and after it.
     */
    @Before
    fun freshInstall() {
        // The Android id is set in Robolectric's secure settings before any screen opens.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // Both flags are reset so that nothing left by an earlier test decides which screen or
        // dialog comes first.
        ConfigPresenter.kv.encode("uminit", false)
        ConfigPresenter.kv.encode("is_simple_model", false)
    }

    @After
    fun letRequestsFinish() {
        finishRequests(withdrawConsent = true)
        // Cleared again after the test, so a later test or class does not start in the basic mode.
        ConfigPresenter.kv.encode("is_simple_model", false)
    }

    /**
     * Read on each use, because Robolectric creates a new application for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The launcher, with the consent refused once: the second dialog is shown. */
    private fun refuseOnce(): SplashActivity {
        // Built with the package's launch intent, as the launcher would start it. setup() brings
        // up the first consent dialog.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // tv_disagree on the first dialog. The second dialog then becomes ShadowDialog's latest
        // dialog, which the callers click next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree)!!.performClick()
        return splash
    }

    private fun openStarted(): android.app.Activity {
        // The start goes through the router, so the test waits for it before reading the intent.
        awaitRouter()
        val next = shadowOf(app).nextStartedActivity
        // Class.forName returns Class<*>, so the cast to an Activity class is unchecked. The
        // activity is built with the very intent the app sent, so its extras are the ones the app
        // passed.
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        settle()
        return activity
    }

    /**
     * Unlike the full search helper, this one does not wait for a history write, because the basic
     * search keeps no history.
     */
    private fun searchSimply(keyword: String): SimpleSearchActivity {
        val activity = Robolectric.buildActivity(SimpleSearchActivity::class.java).setup().get()
        settle()
        val box = activity.findViewById<EditText>(R.id.etSearch)!!
        box.setText(keyword)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        return activity
    }

    @Test
    fun refusingTwiceLeadsToTheBasicModeHomeWithTheDramas() {
        val splash = refuseOnce()
        // tv_basic_mode on the second dialog finishes the splash and sets the basic mode flag. The
        // consent stays not given, so isUmengInitDone is false.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_basic_mode)!!.performClick()
        assertTrue(splash.isFinishing)
        assertTrue(ConfigPresenter.isSimpleModel)
        assertFalse(ConfigPresenter.isUmengInitDone)

        val home = openStarted()
        // The activity started next is the basic home, SimpleActivity.
        assertEquals(SimpleActivity::class.java, home.javaClass)
        val list = home.findViewById<RecyclerView>(R.id.rv_simple_theater)!!
        // The basic home lists all six seed dramas.
        assertEquals(6, list.adapter!!.itemCount)
        val texts = shownTexts(list)
        // A card shows a title, its play button and a drama's status with its episode count.
        assertTrue(texts.keys.containsAll(listOf("逆袭人生", "立即观看", "凤临天下", "已完结·共80集")))
    }

    @Test
    fun agreeingOnTheSecondDialogGoesOnToTheMainScreen() {
        val splash = refuseOnce()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree)!!.performClick()
        // Agreeing here gives the consent and leaves the basic mode flag unset.
        assertTrue(ConfigPresenter.isUmengInitDone)
        assertFalse(ConfigPresenter.isSimpleModel)
        // The countdown, then the jump once the device login answered.
        settle(60000) { splash.isFinishing }
        // After the splash finishes, the start of MainActivity still has to pass the router.
        awaitRouter()
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCoverPlaysTheDramaInTheBasicPlayerAndTheListIsTheSameAfterComingBack() {
        // Cleared so that the intent openStarted reads is the one the cover tap sent.
        shadowOf(app).clearNextStartedActivities()
        val controller = Robolectric.buildActivity(SimpleActivity::class.java).setup()
        settle()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_simple_theater)!!
        // Position 1 is 凤临天下, drama 102.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val player = openStarted() as SimplePlayerActivity
        assertEquals(102, player.theaterParentId)
        assertEquals("凤临天下", player.theaterDetail!!.title)
        // The basic player holds one item for the drama, and its adapter shows one row.
        assertEquals(1, player.itemList.size)
        assertEquals(1, player.adapter!!.itemCount)
        // The engine is already playing once setup and settle are done.
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PLAYING, player.player!!.playbackState)
        // Pausing and resuming the home stands for coming back from the player. The list must
        // still hold all six dramas.
        controller.pause().resume()
        settle()
        assertEquals(6, list.adapter!!.itemCount)
    }

    @Test
    fun theBasicSearchListsTheDramasKeepsNoHistoryAndAResultPlaysInTheBasicPlayer() {
        // Emptied first, so the empty history checked below is the result of this search alone.
        runBlocking { SearchRepository.getSearchHistoryDao().deleteAllSearchHistory() }
        val activity = searchSimply("都市")
        val result = activity.supportFragmentManager.findFragmentByTag(SimplePageState.PageStateResult.tag) as SimpleSearchResultFragment
        val texts = shownTexts(result.requireView())
        assertTrue(texts.keys.containsAll(listOf("逆袭人生", "总裁的契约妻")))
        // 凤临天下 is absent, so the list holds only the matches for 都市.
        assertFalse("凤临天下" in texts)
        assertTrue(runBlocking { SearchRepository.getSearchHistoryDao().querySearchHistory() }.isEmpty())

        shadowOf(app).clearNextStartedActivities()
        (texts.getValue("逆袭人生").parent.parent as View).performClick()
        // The tappable row is two levels above its title text. The basic player gets the drama id
        // under KEY_THEATER_PARENT_ID, not theater_id.
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(SimplePlayerActivity::class.java.name, player.component!!.className)
        assertEquals(101, player.getIntExtra(SimplePlayerActivity.KEY_THEATER_PARENT_ID, 0))

        // The no-match search runs on a new activity, and its result page shows llNoResult.
        val none = searchSimply("火星")
        val empty = none.supportFragmentManager.findFragmentByTag(SimplePageState.PageStateResult.tag)!!.requireView()
        assertTrue(empty.findViewById<View>(R.id.llNoResult)!!.isShown)
    }

    @Test
    fun aFollowTapInTheBasicModeOffersTheFullModeAndAgreeingOpensTheFullApp() {
        val activity = searchSimply("神医归来")
        val result = activity.supportFragmentManager.findFragmentByTag(SimplePageState.PageStateResult.tag)!!
        // In the basic mode, 加入追剧 does not follow the drama; it offers the full mode.
        shownTexts(result.requireView()).getValue("加入追剧").performClick()
        settle(500)
        // FullModeDialog sits in the child manager of the result fragment's first child page.
        val page = result.childFragmentManager.fragments.first()
        val fullMode = page.childFragmentManager.findFragmentByTag("FullModeDialog") as DialogFragment
        // tv_ok accepts the full mode, and the consent dialog follows.
        fullMode.dialog!!.findViewById<View>(R.id.tv_ok)!!.performClick()
        settle(500)
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent.isShowing)
        shadowOf(app).clearNextStartedActivities()
        // 同意 gives the consent at once and closes the dialog. The app then starts again at
        // SplashActivity.
        shownTexts(consent.window!!.decorView).getValue("同意").performClick()
        assertTrue(ConfigPresenter.isUmengInitDone)
        assertFalse(consent.isShowing)
        // The app starts again from its launcher, now with the consent.
        awaitRouter()
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, relaunch.component!!.className)
    }
}
