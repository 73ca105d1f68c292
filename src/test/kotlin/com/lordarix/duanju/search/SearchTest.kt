/*
 * Drives the search screen under Robolectric against a local backend. Each test opens
 * SearchActivity, types or taps, lets the main looper settle, then reads one of four things: the
 * texts of the fragment tagged for a PageState, the history rows in the search history DAO, the
 * latest toast, or the intent the router started. The backend starts once for the class. Before
 * each test consent is given and the history is emptied, so every test begins on the home page
 * with no history. After each test, pending requests are drained and the consent is withdrawn.
 */
package com.lordarix.duanju.search

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.giveConsent
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordarix.duanju.R
import com.lordarix.duanju.data.repository.SearchRepository
import com.lordarix.duanju.search.view.PageState
import com.lordarix.duanju.search.view.SearchActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // The returned server is not kept, because these tests see the seed only through the
            // screens.
            startBackendServer()
        }
    }

    /** The state the splash leaves: consent given, a device with an Android id; no search history yet. */
    @Before
    fun consentGiven() {
        // The same Android id is used in every test, so every test runs as the same device.
        giveConsent("a1b2c3d4e5f60718")
        // runBlocking makes the delete finish before any screen opens. History left from an
        // earlier test would show 搜索历史 on the home page and break the first test's assertFalse.
        runBlocking { SearchRepository.getSearchHistoryDao().deleteAllSearchHistory() }
    }

    /** Requests finish before the next test; the consent, kept in a store that outlives the test, is taken back. */
    @After
    fun letRequestsFinish() = finishRequests(withdrawConsent = true)

    private fun openSearch(): SearchActivity {
        // setup() runs create, start and resume. The settle after it lets the home page's requests
        // answer before the caller reads its views.
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        settle()
        return activity
    }

    /** Types [keyword] into the search box and presses the keyboard's search key. */
    private fun search(activity: SearchActivity, keyword: String) {
        val box = activity.findViewById<EditText>(R.id.etSearch)!!
        box.setText(keyword)
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, so the same
        // handler runs as on a device.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // This first settle lets the result page load. The next one waits up to 10000 ms until the
        // keyword heads the history. It does not wait for a blank keyword, which is never written.
        settle()
        // The history is written on a worker thread.
        settle(10000) { keyword.isBlank() || history().firstOrNull() == keyword }
    }

    /**
     * Reads the rows in the DAO's order and keeps only their keyword strings. The tests expect
     * this order to be newest first.
     */
    private fun history() = runBlocking { SearchRepository.getSearchHistoryDao().querySearchHistory().map { it.searchContent } }

    /**
     * Each PageState puts its page in as a fragment under its own tag, so null means that page is
     * not there.
     */
    private fun page(activity: SearchActivity, state: PageState) = activity.supportFragmentManager.findFragmentByTag(state.tag)

    @Test
    fun searchHomeShowsTheHotWordsTheRankAndTheHistory() {
        // activity and home are vars because the screen is opened a second time after the search,
        // to see the history that search wrote.
        var activity = openSearch()
        var home = page(activity, PageState.PageStateHome)!!.requireView()
        var texts = shownTexts(home)
        assertTrue(texts.keys.containsAll(listOf("热门搜索", "逆袭人生", "凤临天下", "神医归来", "长安小厨娘")))
        // There is no history heading yet, because the @Before emptied the history.
        assertFalse("搜索历史" in texts)
        // The rank lists the dramas by heat; a tap opens the player.
        val rank = home.findViewById<RecyclerView>(R.id.rvRankList)!!
        // The rank lists all six dramas of the seed.
        assertEquals(6, rank.adapter!!.itemCount)
        val app = RuntimeEnvironment.getApplication()
        // Cleared so that nextStartedActivity below is the start this tap caused, not an older
        // one.
        shadowOf(app).clearNextStartedActivities()
        // Position 1 is the second hottest drama, which the player gets as theater_id 102.
        rank.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap goes through the router, which starts the activity later, so the test waits for
        // it before reading the intent.
        awaitRouter()
        assertEquals(102, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))

        search(activity, "古装")
        // The history is checked on a freshly opened screen.
        activity = openSearch()
        home = page(activity, PageState.PageStateHome)!!.requireView()
        texts = shownTexts(home)
        assertTrue(texts.keys.containsAll(listOf("搜索历史", "古装")))
        // A history word searches it again.
        (shownTexts(home.findViewById<View>(R.id.tagLayoutHistory)!!).getValue("古装").parent as View).performClick()
        // The click lands on the tag that holds the text. It fills the box and shows the result
        // page with the seed's matches for 古装.
        settle()
        assertEquals("古装", activity.findViewById<EditText>(R.id.etSearch)!!.text.toString())
        assertTrue(shownTexts(page(activity, PageState.PageStateResult)!!.requireView()).keys.containsAll(listOf("凤临天下", "剑影江湖")))
    }

    @Test
    fun historyKeepsEachKeywordOnceNewestFirstAndClearingEmptiesIt() {
        val activity = openSearch()
        // 都市 is searched twice, but the second search moves it to the front instead of adding a
        // row. Three searches therefore leave two keywords: 都市, then 古装.
        for (keyword in listOf("都市", "古装", "都市")) search(activity, keyword)
        assertEquals(listOf("都市", "古装"), history())

        // ivSearchClear empties the box, which brings back the home page with both keywords in the
        // history.
        activity.findViewById<View>(R.id.ivSearchClear)!!.performClick()
        settle()
        val home = page(activity, PageState.PageStateHome)!!
        assertTrue(shownTexts(home.requireView()).keys.containsAll(listOf("都市", "古装")))
        // tvDelete does not clear at once; it opens a confirm dialog.
        home.requireView().findViewById<View>(R.id.tvDelete)!!.performClick()
        settle(500)
        // The confirm is a DialogFragment in the home page's child manager, not in the activity's
        // manager.
        val confirm = home.childFragmentManager.findFragmentByTag("clean_history_dialog") as DialogFragment
        // Only the dialog's 删除 button clears the history.
        shownTexts(confirm.dialog!!.window!!.decorView).getValue("删除").performClick()
        settle()
        assertEquals(emptyList<String>(), history())
        // With no history, the whole history section is GONE, not just an empty list.
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.layoutHistory)!!.visibility)
    }

    @Test
    fun typingShowsTheSuggestionsAndATapSearchesOne() {
        val activity = openSearch()
        // setText without the search key only asks for suggestions. The forecast page then lists
        // titles and labels that hold 医.
        activity.findViewById<EditText>(R.id.etSearch)!!.setText("医")
        settle()
        val forecast = page(activity, PageState.PageStateForecast)!!.requireView()
        val texts = shownTexts(forecast)
        // The titles and labels holding what was typed.
        assertTrue(texts.keys.containsAll(listOf("神医归来", "医术")))
        assertFalse("逆袭人生" in texts)

        (texts.getValue("神医归来").parent as View).performClick()
        settle()
        // Tapping a suggestion removes the forecast page and searches that title.
        assertNull(page(activity, PageState.PageStateForecast))
        assertEquals("神医归来", activity.findViewById<EditText>(R.id.etSearch)!!.text.toString())
        // The title is the keyword itself: the all-match card with its play and follow buttons.
        assertTrue(shownTexts(page(activity, PageState.PageStateResult)!!.requireView()).keys
            .containsAll(listOf("神医归来", "立即播放", "加入追剧")))
    }

    @Test
    fun aSearchListsTheMatchingDramasAndBooksAndACoverOpensThePlayer() {
        val activity = openSearch()
        search(activity, "逆袭")
        val result = page(activity, PageState.PageStateResult)!!
        val texts = shownTexts(result.requireView())
        // The title or a label holds the keyword; the hottest others follow as recommendations.
        assertTrue(texts.keys.containsAll(listOf("短剧", "小说", "逆袭人生", "猜你喜欢", "凤临天下")))
        assertFalse("神医归来" in texts)

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        (texts.getValue("逆袭人生").parent as View).performClick()
        // The tap on the cover's parent is routed to ShortVideoActivity2, carrying drama 101.
        awaitRouter()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ShortVideoActivity2::class.java.name, player.component!!.className)
        assertEquals(101, player.getIntExtra("theater_id", 0))

        // Tab index 1 is the book list, which for the same keyword shows 逆袭之路.
        result.requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        settle()
        assertTrue("逆袭之路" in shownTexts(result.requireView()))
    }

    @Test
    fun anEmptyKeywordDoesNotSearchAndAKeywordWithoutMatchShowsTheNoResultView() {
        val activity = openSearch()
        // Two spaces count as empty: a toast, no result page and nothing written to the history.
        search(activity, "  ")
        assertEquals("搜索词不可为空", ShadowToast.getTextOfLatestToast())
        assertNull(page(activity, PageState.PageStateResult))
        assertEquals(emptyList<String>(), history())

        // 火星 matches nothing in the seed.
        search(activity, "火星")
        val result = page(activity, PageState.PageStateResult)!!.requireView()
        // isShown also needs every ancestor visible and attached, so these checks cover what the
        // user sees, not only each view's own visibility.
        assertTrue(result.findViewById<View>(R.id.noResultTip)!!.isShown)
        assertFalse(result.findViewById<View>(R.id.mSearchResultRV)!!.isShown)
        assertTrue(result.findViewById<View>(R.id.tvFeedback)!!.isShown)
        // With it, the hottest dramas are recommended.
        val texts = shownTexts(result).keys
        // texts.toString() is the failure message, so a failing run prints every text that was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("逆袭人生", "凤临天下", "总裁的契约妻")))
    }
}
