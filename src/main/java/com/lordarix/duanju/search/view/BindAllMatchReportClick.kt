/*
 * Fills an event builder for an all-match row click with the same field names and values as
 * BindAllMatchItemReport, reading model and fragment only when invoked.
 */
package com.lordarix.duanju.search.view

import com.lordarix.duanju.search.vm.SearchResultAllMatch
import tracker.EventTracker
import report.PageInfo

/**
 * 搜索结果页-匹配全部-点击 埋点
 * model：SearchResultAllMatch
 * fragment：SearchResultTheaterFragment
 */
class BindAllMatchReportClick(
    private val model: SearchResultAllMatch,
    private val fragment: SearchResultTheaterFragment
): (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(reportClick: EventTracker.ReportBuilder) {
        reportClick.put("click", "action")
        reportClick.put(PageInfo.pageName(""), "page")
        reportClick.put("theater", "element_type")
        reportClick.put(model.id, "element_id")
        reportClick.put(model.id, "theater_id")
        reportClick.put(model.statPosition, "position")
        // The keyword is read at invoke time, so it reflects the value in the parent view model
        // when the event is built; null becomes an empty string.
        reportClick.put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
        reportClick.put(1, "search_result_type")
        reportClick.put(SearchActivity.searchEventEventSource ?: "", "search_source")
    }
}
