/*
 * Exercises the per-user drama records in Room directly through RepositoryProvider, without any
 * screen or backend. The two tests cover paging, follow status, hidden deletion and keeping one
 * user's rows away from another's. Each test builds its own rows with row.
 */
package com.lordarix.duanju.collect

import com.lordarix.duanju.search.db.TheaterEntity
import com.lordarix.duanju.ui.viewmodel.RepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C07: the local per-user drama records in Room, read through RepositoryProvider (App.repository). */
@RunWith(RobolectricTestRunner::class)
class LocalRecordsTest {

    /**
     * Rows differ only in user, drama id and creation time string, and the paging order follows
     * created_at.
     */
    private fun row(user: String, id: Int, at: String) =
        TheaterEntity(user_id = user, theater_parent_id = id, title = "剧$id", created_at = at)

    @Test
    fun recordsArePagedFollowedAndHiddenPerUser() = runBlocking {
        val repository = RepositoryProvider()
        // Twelve rows whose creation times rise with the id, so newest-first order is descending
        // id.
        repository.insertOrUpdateAll((1..12).map { row("u1", it, "2026-01-%02d 10:00:00".format(it)) })
        // Newest first, ten a page; page 1 holds the two oldest.
        assertEquals((12 downTo 3).toList(), repository.getAllTheatersPaged("u1", 0).map { it.theater_parent_id })
        assertEquals(listOf(2, 1), repository.getAllTheatersPaged("u1", 1).map { it.theater_parent_id })

        // Following one drama sets its collect status for that drama only.
        repository.updateIsCollect("u1", 5, 1)
        assertEquals(1, repository.getCollectStatus("u1", 5))
        // A drama never followed reports 2, not 0.
        assertEquals(2, repository.getCollectStatus("u1", 6))
        assertEquals(listOf(5), repository.getCollectedTheaters("u1").map { it.theater_parent_id })
        assertTrue(repository.hasCollectedItems("u1"))
        // updateOnCollect with 2 clears the follow, leaving no collected items.
        repository.updateOnCollect("u1", 5, 2)
        assertFalse(repository.hasCollectedItems("u1"))

        // Deleted rows are hidden from the list but kept.
        repository.markTheatersAsDeleted("u1", listOf(12, 11))
        // With 12 and 11 hidden, page 0 now starts at 10.
        assertEquals(10, repository.getAllTheatersPaged("u1", 0).first().theater_parent_id)
        assertEquals(12, repository.getAllByUserId("u1").size)
    }

    @Test
    fun aSecondUserDoesNotSeeTheFirstUsersRecords() = runBlocking {
        val repository = RepositoryProvider()
        repository.insertOrUpdate(row("u1", 7, "2026-01-01 10:00:00"))
        repository.updateIsCollect("u1", 7, 1)
        assertTrue(repository.checkUserExists("u1"))
        assertFalse(repository.checkUserExists("u2"))
        assertTrue(repository.getAllTheatersPaged("u2", 0).isEmpty())
        // For a user with no row, getCollectStatus gives 2 and searchByUserAndParentNonull still
        // returns a row, with status 0.
        assertEquals(2, repository.getCollectStatus("u2", 7))
        assertEquals(0, repository.searchByUserAndParentNonull("u2", 7).status)
    }
}
