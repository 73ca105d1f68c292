/*
 * Checks the square tab of the find screen: it lists the backend's seeded collections, and a
 * pull-down reloads them. The started BackendServer is kept in a companion field so that the test
 * can edit its seed JSON in place. The test appends one collection, refreshes, and removes it
 * again in a finally block, so the seed is restored for later tests.
 */
package com.lordarix.duanju.find

import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.giveConsent
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import backend.BackendServer
import com.lordarix.duanju.databinding.FragmentFindBinding
import com.lordarix.duanju.databinding.FragmentSquareBinding
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.findtab.view.SquareFragment
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MainActivity.MainTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** F04: the find tab's square. */
@RunWith(RobolectricTestRunner::class)
class SquareTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = startBackendServer()
        }

        /**
         * Set in startBackend before any test runs; reading it earlier throws.
         */
        lateinit var server: BackendServer
    }

    @Before
    fun consentGiven() {
        giveConsent("5a0a4e0000000001")
    }

    @After
    fun letRequestsFinish() = finishRequests()

    @Test
    fun squareListsTheCollectionsAndRefreshesThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.selectTab(MainTab.PAGE_FIND.type, true)
        settle()
        // Selecting the find tab first makes its FindFragment the single one attached.
        val find = activity.supportFragmentManager.fragments.filterIsInstance<FindFragment>().single()
        (find.binding as FragmentFindBinding).pager.setCurrentItem(find.tabs.indexOfFirst { it.title == "广场" }, false)
        settle()
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.keys.toString(), texts.keys.containsAll(listOf("逆袭爽剧合集", "古风宫廷合集")))
        val square = find.childFragmentManager.fragments.filterIsInstance<SquareFragment>().single()
        val binding = square.binding as FragmentSquareBinding
        // A pull-down goes through SquareRefreshListener to the view model, which loads page 1 again.
        val added = server.seed().getAsJsonArray("collections").get(0).asJsonObject.deepCopy()
        added.addProperty("id", 3)
        added.addProperty("title", "新上合集")
        val collections = server.seed().getAsJsonArray("collections")
        collections.add(added)
        try {
            binding.refreshLayout.autoRefresh()
            settle()
            // The adapter's count must match the seed list, including the added entry.
            assertEquals(collections.size(), binding.rv.adapter!!.itemCount)
        } finally {
            // Removing the last element undoes the append even when the assertion fails.
            collections.remove(collections.size() - 1)
        }
    }
}
