/*
 * Fetches a category feed one page at a time, and both public calls go through one private load. A
 * replace load always asks for page 1 and overwrites the list. An append load asks for the stored
 * next page and adds the new items to the end. The page counter changes only after a successful
 * answer, so a failed append retries the same page. Cover taps are reported on their own, built
 * and sent on the IO dispatcher.
 */
package com.lordarix.duanju.melnetia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContext
import com.google.gson.Gson
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.melnetia.model.SubListTheaterBean
import com.lordarix.duanju.melnetia.model.SubListTheaterPageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * One theater category feed, page by page: [loadData] loads the first page of [classId] into
 * [listData], [loadMore] appends the next; [pageState] tells the page (success, has more).
 */
class TheaterSubListNormal3cWithTopViewModel : BaseViewModel() {
    var classId = 0
    val listData = MutableLiveData<List<SubListTheaterBean>>()
    /**
     * The first value tells whether the last request worked. The second is true when a full page
     * came back, since a short page means there is nothing more to fetch.
     */
    val pageState = MutableLiveData<Pair<Boolean, Boolean>>()
    /**
     * The next page to ask for, set to the requested page plus one after success. For example, a
     * first load sets it to 2, and an append then asks for page 2 and sets it to 3.
     */
    private var page = 1
    private val logSender = DefaultLogSender()

    fun loadData() {
        load(replace = true)
    }

    fun loadMore() {
        load(replace = false)
    }

    private fun load(replace: Boolean) {
        val requestPage = if (replace) 1 else page
        rxHttpRequest {
            requestCode = NetUrl.THEATER_LIST_BY_CLASS_ID
            // Loading type 2 is used only for a replace while nothing is shown yet. Refreshes over
            // a shown list and appends use 0.
            loadingType = if (replace && listData.value.isNullOrEmpty()) 2 else 0
            onRequest = {
                val answer = RxHttp.get(NetUrl.THEATER_LIST_BY_CLASS_ID)
                    .add("class_id", classId)
                    .add("page", requestPage)
                    .add("page_size", PAGE_SIZE)
                    .toAwaitResponse<SubListTheaterPageBean>()
                    .await()
                val items = answer.list.orEmpty()
                listData.value = if (replace) items else listData.value.orEmpty() + items
                page = requestPage + 1
                pageState.value = true to (items.size >= PAGE_SIZE)
            }
            // The list and the page counter stay as they were, and has-more stays true, so loading
            // more can be tried again.
            onError = { pageState.value = false to true }
        }
    }

    /** Reports the tap on a cover of the tab [tabName]. */
    fun postClickCover(tabName: String, vid: String?) {
        // The event is built and serialised off the main thread, and vid may be null.
        viewModelScope.launch(Dispatchers.IO) {
            val bean = EventReporter.buildContent(
                AppContext.application, mapOf(
                    "event_id" to "5",
                    "event_name" to "click_cover",
                    "entrance" to "home_category_feed",
                    "tab_name" to tabName,
                    "vid" to vid,
                )
            )
            logSender.isEnabled(Gson().toJson(bean))
        }
    }

    companion object {
        /**
         * With this size, an answer of 24 items reports a possible next page, and an answer of 23
         * reports none.
         */
        const val PAGE_SIZE = 24
    }
}
