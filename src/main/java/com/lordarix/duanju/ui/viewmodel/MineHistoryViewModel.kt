/*
 * Keeps the viewing-history screen's paged list, deletes records and sends analytics events. A
 * refresh always loads page 1 and resets `pageIndex`. A load-more loads the page at `pageIndex`
 * and moves it forward only when rows come back. Results go out through LiveData: `historyList`
 * replaces the shown rows, `loadMoreList` carries one page to append, and each state pair reports
 * success and whether more pages may exist. Both event methods build a map off the main thread,
 * serialize it with Gson and hand the JSON to `logSender`.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContext
import com.google.gson.Gson
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.HistoryBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rxhttp.await
import unnamed.JsonUtils
import app.util.CommonUtils

class MineHistoryViewModel : BaseViewModel() {
    val deleteResult = MutableLiveData<Any>()
    /**
     * Posts whatever the delete call returns straight to `deleteResult`; no error handler is set
     * here.
     */
    fun deleteCollect(ids: ArrayList<Int>, isDeleteAll: Boolean) {
        rxHttpRequest {
            setOnRequest {
                val bodyStr =
                    CommonUtils.deleteLookRecords(ids, isDeleteAll).await()
                deleteResult.value = bodyStr
            }
        }
    }

    val historyList = MutableLiveData<MutableList<HistoryBean>>()

    /** The rows of each further page, appended by the page below the rows already shown. */
    val loadMoreList = MutableLiveData<MutableList<HistoryBean>>()
    /**
     * The first value is true when the request succeeded and the second is the more-pages guess;
     * the error handler posts false for both.
     */
    val refreshState = MutableLiveData<Pair<Boolean, Boolean>>()
    val loadMoreState = MutableLiveData<Pair<Boolean, Boolean>>()
    val emptyState = MutableLiveData(false)
    val pageSize = 10
    /**
     * Next page for load-more, shared with refresh, so a load-more before any refresh requests
     * page 1.
     */
    var pageIndex = 1
    /**
     * Set to true when a refresh request runs and to false when a load-more runs, so it records
     * which kind ran last.
     */
    @JvmField
    var refreshing = false

    fun historyLoadMore() {
        rxHttpRequest {
            setLoadingType(0)
            setRequestCode("v2/like/recent_look_list")
            setOnError {
                loadMoreState.value = false to false
            }
            setOnRequest {
                refreshing = false
                val baseResult =
                    CommonUtils.getHistoryRecords(pageIndex, pageSize).await()

                val listData = baseResult.list
                if(!listData.isNullOrEmpty()){
                    // Only the newly fetched page is posted, not the accumulated list, so observers
                    // append it rather than replace.
                    loadMoreList.value = listData.toMutableList()
                    pageIndex++
                }
                val size = listData?.size ?: 0
                // 根据返回数据量判断是否还有更多
                val hasMore = size >= pageSize
                loadMoreState.value = true to hasMore
            }
        }
    }

    fun historyRefresh() {
        rxHttpRequest {
            setLoadingType(2)
            setRequestCode("v2/like/recent_look_list")
            setOnError {
                refreshState.value = false to false
            }
            setOnRequest {
                refreshing = true
                //开始刷新
                val baseResult =
                    CommonUtils.getHistoryRecords(1, pageSize).await()

                val listData = baseResult.list
                // On an empty result `historyList` is not posted, so observers keep their previous
                // rows and rely on `emptyState` instead.
                if (listData.isNullOrEmpty()) {
                    pageIndex = 1
                    emptyState.value = true
                } else {
                    // Page 1 was just loaded, so the next load-more asks for page 2.
                    pageIndex = 2
                    emptyState.value = false
                    historyList.value = listData.toMutableList()
                }
                val size = listData?.size ?: 0
                // 根据返回数据量判断是否还有更多
                val hasMore = size >= pageSize
                refreshState.value = true to hasMore
            }
        }
    }

    val logSender = DefaultLogSender()
    fun postPageRefresh(
        subfieldName: String?,
        tabName: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val ext = HashMap<String, String>()
            ext["subfeld_name"] = "me_history"
            ext["category_name"] = ConfigPresenter.categoryName
            // The `ext` map is sent as a JSON string under `ext_body`, nested inside the event
            // fields.
            val event = EventReporter.report(
                AppContext.getApplication(),
                mapOf(
                    "event_id" to "32",
                    "event_name" to "page_refresh",
                    "rank" to "",
                    "entrance" to "",
                    "entrance" to "",
                    "source" to "pull_down",
                    "tab_name" to tabName,
                    "ext_body" to JsonUtils.mapToJson(ext)
                )
            )
            val logData = Gson().toJson(event)
            logSender.isEnabled(logData)
        }
    }

    fun postShowCover(
        tabName: String?,
        vid: String,
        vidIsPay: String?,
        rank: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The entrance is fixed for every cover click sent from this screen; the video id, pay
            // flag and rank come from the caller.
            val event = EventReporter.report(
                AppContext.getApplication(),
                mapOf(
                    "event_id" to "5",
                    "event_name" to "click_cover",
                    "entrance" to "favorite_recent",
                    "vid" to vid,
                    "vid_is_pay" to vidIsPay,
                    "rank" to rank
                )
            )
            val logData = Gson().toJson(event)
            logSender.isEnabled(logData)
        }
    }
}
