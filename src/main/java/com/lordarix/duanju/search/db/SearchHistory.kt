package com.lordarix.duanju.search.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "search_history"
)
class SearchHistory(
    @ColumnInfo(name = "search_content")
    var searchContent: String
) {
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Equality and hashing use only searchContent, so two entries with the same text but different
     * ids count as one in sets.
     */
    override fun equals(other: Any?): Boolean {
        return (other is SearchHistory) && other.searchContent == this.searchContent
    }

    override fun hashCode(): Int {
        return searchContent.hashCode()
    }
    override fun toString() = searchContent
}
