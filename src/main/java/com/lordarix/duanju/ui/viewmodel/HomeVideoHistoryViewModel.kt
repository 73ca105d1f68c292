/*
 * Drives a paged list of recently watched history. historyRefresh loads page 1 and resets the page
 * counter. historyLoadMore loads the page after it. Both publish rows and a (succeeded, page was
 * full) pair through LiveData for the screen to observe. Record deletion and analytics events run
 * alongside; each event is built as a map, turned into JSON on the IO dispatcher and passed to
 * logSender. Call historyRefresh first, because page starts at 1 and only moves forward after a
 * page that has rows.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.HistoryBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.CommonUtils
import core.app
import unnamed.JsonUtils

class HomeVideoHistoryViewModel: BaseViewModel() {

    val historyList = MutableLiveData<List<HistoryBean>?>()

    /**
     * First value tells whether the request succeeded. Second tells whether a full page came back,
     * so more rows may follow. With pageSize 10, 10 rows give (true, true), 7 rows give (true,
     * false), and an error gives (false, false).
     */
    val refreshState = MutableLiveData<Pair<Boolean, Boolean>>()

    val loadMoreState = MutableLiveData<Pair<Boolean, Boolean>>()

    val emptyState = MutableLiveData(false)
    val deleteResult = MutableLiveData<Any>()

    val logSender = DefaultLogSender()

    private val pageSize = 10

    /**
     * Next page number historyLoadMore will request. historyRefresh sets it to 2 when rows arrive
     * and to 1 when none do.
     */
    private var page = 1

    /**
     * Set true by historyRefresh and false by historyLoadMore, so it records which of the two ran
     * last.
     */
    var refreshing = false

    /** How the list is being filled: "pull_down" (rows replaced) or "load_more" (rows appended). */
    var mRefreshType = ""

    /** Notes the coming request as [refreshType] and reports a page refresh of the tab. */
    fun updateRefreshInfo(refreshType: String, tabName: String?) {
        mRefreshType = refreshType
        postPageRefresh(null, tabName)
    }


    /**
     * Puts whatever deleteLookRecords returns for these ids and the collect flag into
     * deleteResult; no onError handler is set here.
     */
    fun deleteCollect(list:ArrayList<Int> ,collect:Boolean) {
        rxHttpRequest {
            onRequest = {
                val result =
                    CommonUtils.deleteLookRecords(list,collect)
                        .await()

                deleteResult.value = result
            }
        }
    }

    /**
     * 加载更多
     */
    fun historyLoadMore() {
        rxHttpRequest {
            onRequest = {

                refreshing = false
                mRefreshType = "load_more"
                val records = CommonUtils.getHistoryRecords(page, pageSize).await()
                //加载成功，设置新数据
                if (!records.list.isNullOrEmpty()) {
                    // historyList gets only this page's rows, not the rows gathered so far, so any
                    // appending is left to the observer. An empty page leaves page unchanged, so
                    // the next call asks for the same page again.
                    historyList.value = records.list!!.toList()
                    page++
                }
                val sizeIsFull = (records.list?.size ?: 0) >= pageSize
                loadMoreState.value = Pair(true, sizeIsFull)
            }
            // On failure page stays the same, so a retry requests the same page.
            onError = {
                loadMoreState.value = Pair(false, false)
            }

            loadingType = 0
            requestCode = "v2/like/recent_look_list"
        }
    }

    fun historyRefresh() {
        rxHttpRequest {
            onRequest = {

                refreshing = true
                val records = CommonUtils.getHistoryRecords(1, pageSize).await()

                if (records.list.isNullOrEmpty()) {
                    //无数据
                    page = 1
                    // historyList keeps its previous value here; only emptyState changes.
                    emptyState.value = true
                } else {
                    //初始化成功
                    page = 2
                    emptyState.value = false
                    historyList.value = records.list!!.toList()
                }
                val sizeIsFull = (records.list?.size ?: 0) >= pageSize
                refreshState.value = Pair(true, sizeIsFull)
            }
            onError = {
                refreshState.value = Pair(false, false)
            }

            loadingType = 2
            requestCode = "v2/like/recent_look_list"
        }
    }




    /**
     * Sends event 32 on the IO dispatcher with source fixed to "pull_down". Its ext_body is the
     * JSON of the subfeld_name and the current category name.
     */
    fun postPageRefresh(vid: String?, tabName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = HashMap<String,String>()
            params["subfeld_name"] = "favorite recent"
            params["category_name"] = ConfigPresenter.categoryName

            val bean = EventReporter.buildReport(
                app, mapOf(
                    "event_id" to "32",
                    "event_name" to "page_refresh",
                    "rank" to "",
                    "entrance" to "",
                    "entrance" to "",
                    "source" to "pull_down",
                    "tab_name" to tabName,
                    "ext_body" to JsonUtils.toJson(params)
                )

            )
            val json = JsonUtils.toJson(bean, "Gson().toJson(json)")
            logSender.isEnabled(json)
        }
    }

    /**
     * Sends event 5 with this vid and rank. The entrance is fixed to "favorite_recent" and
     * vid_is_pay is always "1".
     */
    fun postClickCover(entrance: String?, vid: String,tabName:String?,rank:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val bean = EventReporter.buildReport(
                app, mapOf(
                    "event_id" to "5",
                    "event_name" to "click_cover",
                    "entrance" to "favorite_recent",
                    "vid" to vid,
                    "vid_is_pay" to "1",
                    "rank" to rank
                )

            )
            val json = JsonUtils.toJson(bean, "Gson().toJson(json)")
            logSender.isEnabled(json)
        }
    }

    /**
     * Sends event 4, shaped like the click event, when a cover is shown.
     */
    fun postShowCover(entrance: String?, vid: String,tabName:String?,rank:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val bean = EventReporter.buildReport(
                app, mapOf(
                    "event_id" to "4",
                    "event_name" to "show_cover",
                    "entrance" to "favorite_recent",
                    "vid" to vid,
                    "vid_is_pay" to "1",
                    "rank" to rank
                )

            )
            val json = JsonUtils.toJson(bean, "Gson().toJson(json)")
            logSender.isEnabled(json)
        }
    }

}
