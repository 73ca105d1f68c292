/*
 * Backs the hot and ranking page by loading the hot-tab configuration from TheaterRepository into
 * tabConfigLiveData and by sending analytics events for pull-down refresh and for cover show and
 * click. Loading goes through rxHttpRequest, which awaits the repository call and then publishes
 * the result. Each analytics method builds an event map with EventReporter.buildContent on
 * Dispatchers.IO, serializes it with a fresh Gson and hands the JSON string to logSender. The
 * appBarCollapsed flag is mirrored into allRankPageVM so the rank page can follow the collapsing
 * header.
 */
package com.lordarix.duanju.melnetia.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContext
import com.google.gson.Gson
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.melnetia.model.AllRankListPageVM
import com.lordarix.duanju.melnetia.model.TheaterHotTabConfigBeans
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rxhttp.async
import unnamed.JsonUtils
import unnamed.createToggleState

class HotListViewModel : BaseViewModel() {
    val tabConfigLiveData = MutableLiveData<TheaterHotTabConfigBeans?>()
    val allRankPageVM = AllRankListPageVM()

    init {
        // created but not kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * The callback given to createToggleState copies each value it receives into
     * allRankPageVM.appBarCollapsed, keeping the rank list page in step with this flag.
     */
    var appBarCollapsed: Boolean by createToggleState(false) {
        allRankPageVM.appBarCollapsed.value = it
    }

    val logSender = DefaultLogSender()

    /** Reloads the hot-list tabs (first load and pull-to-refresh of the hot page). */
    fun refreshData() = loadHotTabData()

    /**
     * The repository call is started with async inside the request scope and then awaited, so
     * tabConfigLiveData is assigned only once a result arrives. If the await throws, the
     * assignment is skipped, onError only logs, and the LiveData keeps its previous value.
     */
    fun loadHotTabData() {
        rxHttpRequest {
            onRequest = {
                val tabConfig = TheaterRepository.getHotTabConfig().async(this)
                tabConfigLiveData.value = tabConfig.await()
            }
            loadingType = 2
            onError = {
                Log.i("lordaRixLog", "loadHotTabData onError")
            }
        }
    }

    fun postPageRefresh(refreshKey: String?, tabName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // These fields are not sent at the top level: they travel as a nested JSON string
            // under ext_body. category_name is read from ConfigPresenter when the event is built.
            val subFieldMap = hashMapOf<String, String>()
            subFieldMap["subfeld_name"] = "ranking_list"
            subFieldMap["category_name"] = ConfigPresenter.categoryName
            // Event 32, page_refresh, always reports pull_down as its source and carries the
            // caller's tabName; refreshKey is not part of the event.
            val content = EventReporter.buildContent(
                AppContext.application, mapOf(
                    "event_id" to "32",
                    "event_name" to "page_refresh",
                    "rank" to "",
                    "entrance" to "",
                    "entrance" to "",
                    "source" to "pull_down",
                    "tab_name" to tabName,
                    "ext_body" to JsonUtils.toJson(subFieldMap),
                )
            )
            logSender.isEnabled(Gson().toJson(content))
        }
    }

    /**
     * Reported as event 5, click_cover, with the same fields as postShowCover, and vid_is_pay is
     * always sent as "1".
     */
    fun postClickCover(entrance: String, vid: String, extra: String?, rank: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val bean = EventReporter.buildContent(
                AppContext.application, mapOf(
                    "event_id" to "5",
                    "event_name" to "click_cover",
                    "entrance" to entrance,
                    "vid" to vid,
                    "vid_is_pay" to "1",
                    "rank" to rank,
                )
            )
            logSender.isEnabled(Gson().toJson(bean))
        }
    }

    /**
     * Reported as event 4, show_cover, and differs from postClickCover only in its event id and
     * name.
     */
    fun postShowCover(entrance: String, vid: String, extra: String?, rank: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val bean = EventReporter.buildContent(
                AppContext.application, mapOf(
                    "event_id" to "4",
                    "event_name" to "show_cover",
                    "entrance" to entrance,
                    "vid" to vid,
                    "vid_is_pay" to "1",
                    "rank" to rank,
                )
            )
            logSender.isEnabled(Gson().toJson(bean))
        }
    }
}
