/*
 * Checks the collect tab's followed dramas and books, a collection's drama list and the me tab's
 * follows page under Robolectric against the shared backend server. Each test logs in a device
 * with its own Android id, so every test works on a separate user's data. Data a test needs is
 * either followed through TheaterRepository before the screen opens or is taken from what the
 * backend already lists for a new user, as the shelf book is. Views are found by their displayed
 * text through shownTexts, and finishRequests runs after each test so its pending requests end
 * first.
 */
package com.lordarix.duanju.collect

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordarix.duanju.R
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.collected.CollectionTheaterListActivity
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import com.lordarix.duanju.ui.activity.MineCollectActivity
import com.lordarix.duanju.ui.fragment.CollectBookFragment
import com.lordarix.duanju.ui.fragment.CollectTabFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C01, C03, C04 and C05: the collect tab's titles, its followed dramas and books, and my follows from the me tab. */
@RunWith(RobolectricTestRunner::class)
class FollowedListTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // The server handle is not kept: these tests reach the server only through the app.
            startBackendServer()
        }
    }

    /** Consent given, on a device of its own (each test its own user). */
    private fun login(androidId: String) {
        logInDevice(androidId)
    }

    /**
     * Runs after each test so requests it started do not complete during the next one.
     */
    @After
    fun letRequestsFinish() = finishRequests()

    /** The main screen's collect tab, opened as a tap on its menu button opens it. */
    private fun collectTab(): CollectTabFragment {
        // Selects the collect tab as its menu button would; single() fails the test if no
        // CollectTabFragment or more than one is attached.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_COLLECT.type, true)
        settle()
        return activity.supportFragmentManager.fragments.filterIsInstance<CollectTabFragment>().single()
    }

    private fun followedTab(): MainActivity {
        // Reuses collectTab and switches its title strip by tapping the view that shows the
        // follow-list title.
        val activity = collectTab().requireActivity() as MainActivity
        shownTexts(activity.findViewById<View>(R.id.magicIndicator)!!)["追剧"]!!.performClick()
        settle()
        return activity
    }

    @Test
    fun followedDramaIsListedPlaysAndItsDeleteEmptiesTheList() {
        login("c011ec7ed0000001")
        // Follows drama 101 on the backend before the screen loads, so the first fetch lists it.
        runBlocking { TheaterRepository.followTheater(3, 101, true, false) }
        val activity = followedTab()
        val title = shownTexts(activity.window.decorView)["逆袭人生"]
        // The shown keys are the failure message, listing what was on screen when the title is
        // missing.
        assertTrue(shownTexts(activity.window.decorView).keys.toString(), title != null)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        (title!!.parent as View).performClick()
        // The row is the title's parent; tapping it starts the player with theater_id 101.
        awaitRouter()
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))

        (title.parent as View).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The long press opened a delete dialog, and its positive button removed the follow.
        settle()
        val texts = shownTexts(activity.window.decorView)
        assertFalse(texts.containsKey("逆袭人生"))
        assertTrue(texts.keys.toString(), texts.containsKey("还没有追的剧"))
        // The collect list fetched from the backend is empty too, so the delete reached the server
        // and not only the list.
        assertTrue(runBlocking { TheaterRepository.getCollectList(1, 18).await() }.list.isNullOrEmpty())
    }

    @Test
    fun emptyFollowedListShowsItsEmptyViewWhichLeadsToTheTheaterTab() {
        login("c011ec7ed0000002")
        val activity = followedTab()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        // getValue throws if the empty view's button is not shown.
        shownTexts(activity.window.decorView).getValue("去剧场看看").performClick()
        settle(500)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The empty view restarts MainActivity with a tab_type extra that selects the theater tab.
        assertEquals(MainTab.PAGE_THEATER.type, next.getStringExtra("tab_type"))
    }

    /** C06: a collection's dramas; following it is kept by the replacement, a drama plays. */
    @Test
    fun collectionListFollowsAndUnfollowsTheCollectionAndPlaysADrama() {
        login("c011ec7ed0000003")
        // Each call builds a fresh page for collection 1, so a re-open shows what the backend kept
        // rather than in-memory state.
        fun open(): CollectionTheaterListActivity {
            val intent = Intent(RuntimeEnvironment.getApplication(), CollectionTheaterListActivity::class.java)
                .putExtra("collected_collection_id", 1)
            val activity = Robolectric.buildActivity(CollectionTheaterListActivity::class.java, intent).setup().get()
            settle()
            return activity
        }
        var activity = open()
        val texts = shownTexts(activity.window.decorView)
        // containsAll checks only that the texts are present, not their order.
        assertTrue(texts.keys.toString(), texts.keys.containsAll(listOf("逆袭爽剧合集", "逆袭人生", "神医归来", "总裁的契约妻", "收藏剧单")))
        // cl_collect toggles the follow; the label text disappears once the collection is
        // followed.
        activity.findViewById<View>(R.id.cl_collect)!!.performClick()
        settle()
        assertFalse(shownTexts(activity.window.decorView).containsKey("收藏剧单"))
        // Re-opening shows the follow was kept by the backend.
        activity = open()
        assertFalse(shownTexts(activity.window.decorView).containsKey("收藏剧单"))
        activity.findViewById<View>(R.id.cl_collect)!!.performClick()
        settle()
        // The second tap unfollows, and a third, fresh page shows the label again.
        assertTrue(shownTexts(open().window.decorView).containsKey("收藏剧单"))

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        var row = shownTexts(activity.window.decorView).getValue("神医归来") as View
        // Climbs from the title view to the RecyclerView's direct child, which is the row that
        // handles the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        awaitRouter()
        assertEquals(105, shadowOf(app).nextStartedActivity.getIntExtra("theater_id", 0))
    }

    @Test
    fun collectTabTitlesSwitchPagesExceptWhileTheHistoryIsEdited() {
        login("c011ec7ed0000004")
        val tab = collectTab()
        val pager = tab.binding.viewPager
        // Edit mode on: the title tap below must leave the pager on page 0.
        tab.binding.editButton.performClick()
        shownTexts(tab.binding.magicIndicator)["书架"]!!.performClick()
        assertEquals(0, pager.currentItem)
        tab.binding.tvFinishEdit.performClick()
        shownTexts(tab.binding.magicIndicator)["书架"]!!.performClick()
        // After finishing the edit, the same title moves the pager to page 2.
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun followedBooksAreListedAndDeleted() {
        login("c011ec7ed0000006")
        val tab = collectTab()
        shownTexts(tab.binding.magicIndicator).getValue("书架").performClick()
        settle()
        // The book list is a child fragment of the collect tab, attached once its title is tapped.
        val book = tab.childFragmentManager.fragments.filterIsInstance<CollectBookFragment>().single()
        val title = shownTexts(book.binding.root).getValue("逆袭之路")
        // In edit mode a tap on the row selects it, and tvDelete removes the selection.
        book.binding.tvEdit.performClick()
        (title.parent as View).performClick()
        book.binding.tvDelete.performClick()
        settle()
        val texts = shownTexts(book.binding.root)
        // The empty text and the missing title are checked in one assert, with the shown keys as
        // the message.
        assertTrue(texts.keys.toString(), "书架空空如也" in texts && "逆袭之路" !in texts)
    }

    @Test
    fun myFollowsFromTheMeTabListsTheFollowAndTheShelfAndItsEditModeRemovesThem() {
        login("c011ec7ed0000005")
        runBlocking { TheaterRepository.followTheater(3, 101, true, false) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.selectTab(MainTab.PAGE_MINE.type, true)
        settle()
        shownTexts(main.window.decorView).getValue("我的追剧").performClick()
        // The me tab entry starts MineCollectActivity, and its intent is used to build the page.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(MineCollectActivity::class.java, started).setup().get()
        settle()
        val title = shownTexts(activity.window.decorView).getValue("逆袭人生")
        // With edit on, the book tab stays on page 0 and a tap on the drama title removes it.
        activity.binding.tvEdit.performClick()
        activity.binding.tabBook.performClick()
        assertEquals(0, activity.binding.viewPager.currentItem)
        title.performClick()
        settle()
        assertFalse(shownTexts(activity.window.decorView).containsKey("逆袭人生"))
        // Edit off lets the book tab switch to page 1.
        activity.binding.tvEdit.performClick()
        activity.binding.tabBook.performClick()
        assertEquals(1, activity.binding.viewPager.currentItem)
        settle()
        val book = shownTexts(activity.window.decorView).getValue("逆袭之路")
        // Edit on again, so the tap on the book deletes it.
        activity.binding.tvEdit.performClick()
        book.performClick()
        settle()
        assertFalse(shownTexts(activity.window.decorView).containsKey("逆袭之路"))
    }
}
