/*
 * Singleton that hands out the search-history DAO, which the lazy delegate fetches from
 * SearchHistoryDatabase.instance on first access and reuses after that.
 */
package com.lordarix.duanju.data.repository

import com.lordarix.duanju.search.db.SearchHistoryDao
import com.lordarix.duanju.search.db.SearchHistoryDatabase

/**
 * 搜索数据管理类
 */
object SearchRepository {
    private val searchDB by lazy {
        SearchHistoryDatabase.instance.searchHistoryDao()
    }

    fun getSearchHistoryDao(): SearchHistoryDao {
        return searchDB
    }
}
