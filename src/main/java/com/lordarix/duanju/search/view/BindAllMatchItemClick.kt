/*
 * Handles a tap on an all-match search result row by first reporting a
 * "page_search_result_click_item" event, filled by BindAllMatchItemReport, and then opening the
 * play detail screen for the same model.
 */
package com.lordarix.duanju.search.view

import android.view.View
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.vm.SearchResultAllMatch
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import tracker.EventTracker
import report.PageInfo

/**
 * 搜索结果页-匹配全部-条目点击
 * model：SearchResultAllMatch
 * fragment：SearchResultTheaterFragment
 */
class BindAllMatchItemClick(
    private val model: SearchResultAllMatch,
    private val fragment: SearchResultTheaterFragment
): (View) -> Unit {
    override fun invoke(it: View) {//点击事件
        EventTracker.report(
            "page_search_result_click_item",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_CLICK,
            BindAllMatchItemReport(model,fragment)
        )
        // The report call comes before navigation. The play screen gets model.id converted with
        // toInt(), the fixed value 15 and the title, plus a builder holding the search source and
        // the current keyword, with null replaced by an empty string.
        ShortVideoActivity2.openPlayDetail(
            model.id.toInt(), 15, model.title,
            extStatMap = EventTracker.ReportBuilder().apply {
                put(
                    SearchActivity.searchEventEventSource ?: "",
                    "search_source"
                )
                put(
                    fragment.parentViewModel.searchKeyWord.value ?: "",
                    "page_args-word"
                )
            }
        )
    }
}
