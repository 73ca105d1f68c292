/*
 * Fills the event builder for a click on an all-match search row; BindAllMatchItemClick hands an
 * instance to EventTracker.report.
 */
package com.lordarix.duanju.search.view

import com.lordarix.duanju.search.vm.SearchResultAllMatch
import tracker.EventTracker
import report.PageInfo

/**
 * 搜索结果页-匹配全部-条目点击 埋点
 * model：SearchResultAllMatch
 * fragment：SearchResultTheaterFragment
 */
class BindAllMatchItemReport(
    private val model: SearchResultAllMatch,
    private val fragment: SearchResultTheaterFragment
): (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(reportClick: EventTracker.ReportBuilder) {
        reportClick.put("click", "action")
        reportClick.put(PageInfo.pageName(""), "page")
        reportClick.put("theater", "element_type")
        // element_id and theater_id both receive model.id.
        reportClick.put(model.id, "element_id")
        reportClick.put(model.id, "theater_id")
        reportClick.put(model.statPosition, "position")
        reportClick.put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
        // search_result_type is fixed at 1 here, while InitResultItemClickReport sends 0, so
        // reports can tell the two row kinds apart.
        reportClick.put(1, "search_result_type")
        reportClick.put(SearchActivity.searchEventEventSource ?: "", "search_source")
    }
}
