/*
 * Supplies one shared Room database for theater rows, created through double-checked locking on a
 * volatile field.
 */
package com.lordarix.duanju.search.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [TheaterEntity::class], version = 1, exportSchema = false)
abstract class TheaterDatabase : RoomDatabase() {
    abstract fun theaterDao(): TheaterDao

    companion object {
        @Volatile
        private var INSTANCE: TheaterDatabase? = null

        fun getInstance(context: Context): TheaterDatabase {
            // The second null check inside synchronized stops two threads that both saw null from
            // each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    TheaterDatabase::class.java,
                    "theater_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
