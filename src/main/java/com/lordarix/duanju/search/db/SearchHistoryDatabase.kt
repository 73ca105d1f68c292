/*
 * Holds the single process-wide Room database for search history, built from the application
 * context on first access to instance.
 */
package com.lordarix.duanju.search.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import util.AppContext

@Database(entities = [(SearchHistory::class)], version = 1, exportSchema = false)
abstract class SearchHistoryDatabase : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchHistoryDao

    companion object {

        private const val DATABASE_NAME = "search_history_db"

        /**
         * The SYNCHRONIZED lazy lets only one thread build the database, and every later read
         * returns that same object.
         */
        val instance: SearchHistoryDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ensureDB(AppContext.getContext())
        }

        private fun ensureDB(context: Context): SearchHistoryDatabase {
            // On a schema version change with no migration, Room drops and recreates the table, so
            // stored history is lost.
            return Room
                .databaseBuilder(
                    context,
                    SearchHistoryDatabase::class.java,
                    DATABASE_NAME
                ).fallbackToDestructiveMigration()
                .build()
        }
    }
}
