/*
 * Room queries over theater_table, where a row is keyed by user id and theater parent id. Each row
 * has two flags: status (1 collected, 2 not) and show_status (1 hidden, 2 shown), and these
 * queries read, page and update them per user. Paged reads return ten rows per page, newest
 * created_at first, and offset counts rows, so page n starts at offset 10 * n.
 */
package com.lordarix.duanju.search.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TheaterDao {
    /**
     * Returns null when the user has no row for that parent id.
     */
    @Query("SELECT * FROM theater_table WHERE user_id = :userId AND theater_parent_id = :parentId")
    suspend fun getTheaterByUserIdAndParentId(userId: String, parentId: Int): TheaterEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(theaterEntity: TheaterEntity)

    /**
     * REPLACE deletes any existing row with the same user and parent id and writes the new values
     * in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<TheaterEntity>)

    @Update
    suspend fun updateTheater(theaterEntity: TheaterEntity)

    @Query("UPDATE theater_table SET status = :status WHERE user_id = :userId AND theater_parent_id = :theaterParentId")
    suspend fun updateIsCollect( userId: String, status: Int, theaterParentId: Int)

    /**
     * Sets status to 2 (not collected) for all listed parent ids of the user in one statement.
     */
    @Query(
        """
    UPDATE theater_table 
    SET status = 2 
    WHERE user_id = :userId 
    AND theater_parent_id IN (:theaterParentIds)
"""
    )
    suspend fun updateIsCollect(userId: String, theaterParentIds: List<Int>)

    /**
     * Only shown rows (show_status 2) are paged; for example, offset 20 returns rows 21 to 30.
     */
    @Query(
        """
    SELECT * FROM theater_table 
    WHERE user_id = :userId AND show_status = 2
    ORDER BY created_at DESC 
    LIMIT 10 OFFSET :offset
"""
    )
    suspend fun getAllTheatersPaged(userId: String, offset: Int): List<TheaterEntity>


    /**
     * LIKE lets % and _ act as wildcards, and only the newest matching row is returned.
     */
    @Query(
        """
         SELECT * FROM theater_table 
         WHERE user_id LIKE :userId 
         AND theater_parent_id LIKE :parentId
         ORDER BY created_at DESC
         LIMIT 1
    """
    )
    suspend fun searchTheater(userId: String, parentId: String): TheaterEntity?

    @Query("SELECT * FROM theater_table WHERE user_id = :userId AND status = 1 ORDER BY created_at DESC LIMIT 10 OFFSET :offset")
    suspend fun getCollectedTheatersPaged(userId: String, offset: Int): List<TheaterEntity>




    @Query("SELECT * FROM theater_table WHERE user_id = :userId AND status = 1 ORDER BY created_at DESC")
    suspend fun getCollectedTheaters(userId: String): List<TheaterEntity>

    @Query("SELECT * FROM theater_table WHERE user_id = :userId ORDER BY created_at DESC")
    suspend fun getAllByUserId(userId: String): List<TheaterEntity>

    /**
     * Returns a count, where zero means nothing is collected; the ORDER BY does not change the
     * result.
     */
    @Query("SELECT COUNT(*) FROM theater_table WHERE user_id = :userId AND status = 1 ORDER BY created_at DESC")
    suspend fun hasCollectedItems(userId: String): Int

    /**
     * Counts all of the user's rows whatever their status, so any nonzero value means the user has
     * stored rows.
     */
    @Query("SELECT COUNT(*) FROM theater_table WHERE user_id = :userId ORDER BY created_at DESC")
    suspend fun doesUserExist(userId: String): Int

    /**
     * COALESCE turns a missing row into 2 (not collected), so an unknown parent id yields 2 rather
     * than null.
     */
    @Query("SELECT COALESCE((SELECT status FROM theater_table WHERE user_id = :userId AND theater_parent_id = :theaterParentId LIMIT 1), 2)")
    suspend fun getCollectStatus(userId: String, theaterParentId: Int): Int



    /**
     * Updates no rows if the user and parent id pair is absent.
     */
    @Query(
        """
    UPDATE theater_table 
    SET status = :status 
    WHERE user_id = :userId 
    AND theater_parent_id = :theaterParentId
"""
    )
    suspend fun updateOnCollect(
        userId: String,
        status: Int,
        theaterParentId: Int
    )



    /**
     * Hides rows by setting show_status to 1 instead of deleting them, so they leave
     * getAllTheatersPaged but stay in the table.
     */
    @Query(
        """
    UPDATE theater_table 
    SET show_status = 1 
    WHERE user_id = :userId AND theater_parent_id IN (:theaterParentIds)
"""
    )
    suspend fun markAsDeletedBatch(
        userId: String,
        theaterParentIds: List<Int>
    )
}
