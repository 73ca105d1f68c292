package com.lordarix.duanju.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContext
import com.google.gson.Gson
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.search.view.PageState
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of the search page shared by its fragments: which page shows (home, suggestions,
 * results), the typed text, the submitted keyword and the selected result tab.
 */
open class SearchViewModel : BaseViewModel() {
    val pageState = MutableLiveData<PageState>(PageState.PageStateHome)

    /** The keyword of the shown results; setting it starts a search. */
    val searchKeyWord = MutableLiveData<String>()

    /** The typed text the suggestions are for. */
    val forecastKeyWord = MutableLiveData<String>()

    /** Text to put into the search box. */
    val updateEtText = MutableLiveData<String>()

    var selectedResultTabIndex = 0

    val logSender = DefaultLogSender()

    fun changePageState(state: PageState) {
        if (pageState.value != state) pageState.value = state
    }

    /** Reports a submitted search: [source] says how (keyboard, history, hot word...). */
    fun postSearchSubmit(source: String, word: String) {
        sendEvent(
            mapOf(
                "event_name" to "search_submit",
                "source" to source,
                "keyword" to word,
            )
        )
    }

    fun postClickCover(entrance: String, vid: String, extra: String?, rank: String) {
        sendEvent(
            mapOf(
                "event_id" to "5",
                "event_name" to "click_cover",
                "entrance" to entrance,
                "vid" to vid,
                "vid_is_pay" to "1",
                "rank" to rank,
            )
        )
    }

    fun postShowCover(entrance: String, vid: String, extra: String?, rank: String) {
        sendEvent(
            mapOf(
                "event_id" to "4",
                "event_name" to "show_cover",
                "entrance" to entrance,
                "vid" to vid,
                "vid_is_pay" to "1",
                "rank" to rank,
            )
        )
    }

    /** Opens the player on the drama [theaterId] of a result. */
    fun checkContentAutoPlay(theaterId: String) {
        ShortVideoActivity2.openPlayDetail(theaterId.toIntOrNull() ?: 0, FROM_TYPE_SEARCH)
    }

    private fun sendEvent(fields: Map<String, String?>) {
        viewModelScope.launch(Dispatchers.IO) {
            val content = EventReporter.buildContent(AppContext.application, fields)
            logSender.isEnabled(Gson().toJson(content))
        }
    }

    companion object {
        /** The player's from_type for dramas opened from search. */
        const val FROM_TYPE_SEARCH = 13
    }
}
