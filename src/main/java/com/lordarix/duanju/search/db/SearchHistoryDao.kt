/*
 * Room access for search history: inserts, updates and deletes, plus reads of the 100 newest rows
 * by descending _id, fetched once or observed as LiveData.
 */
package com.lordarix.duanju.search.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface SearchHistoryDao {
    /**
     * A plain insert adds another row even if the same text is already stored.
     */
    @Insert
    suspend fun insertSearchHistory(searchHistory: SearchHistory)
    @Transaction
    @Query("SELECT * FROM search_history order by _id desc LIMIT 100")
    suspend fun querySearchHistory(): List<SearchHistory>
    @Transaction
    @Query("SELECT * FROM search_history order by _id desc LIMIT 100")
    fun querySearchHistoryLD(): LiveData<List<SearchHistory>>
    @Update
    suspend fun updateSearchHistory(searchHistory: SearchHistory)
    @Query("DELETE FROM search_history")
    suspend fun deleteAllSearchHistory()
    /**
     * Removes every row with exactly this text, so duplicates go together.
     */
    @Query("DELETE FROM search_history WHERE search_content=:searchContent")
    suspend fun deleteSearchHistory(searchContent: String)
}
