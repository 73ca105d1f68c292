/*
 * Fills the click event for an ordinary search result row. It is built only in the
 * SearchDataItemVO branch of InitResultItemClick.
 */
package com.lordarix.duanju.search.view

import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.SearchDataItemVO
import tracker.EventTracker
import report.PageInfo

/**
 * 点击搜索结果item 埋点
 * model:ISearchResultItemVO
 * fragment:SearchResultTheaterFragment
 */
class InitResultItemClickReport(
    private val model: ISearchResultItemVO,
    private val fragment: SearchResultTheaterFragment
): (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(reportClick: EventTracker.ReportBuilder) {
        reportClick.put("click", "action")
        reportClick.put(PageInfo.pageName(""), "page")
        reportClick.put("theater", "element_type")
        // model is declared as ISearchResultItemVO but is cast to SearchDataItemVO on every read.
        // Any other kind would throw ClassCastException here, so callers must pass a
        // SearchDataItemVO.
        reportClick.put((model as SearchDataItemVO).data.id, "element_id")
        reportClick.put((model as SearchDataItemVO).data.id, "theater_id")
        reportClick.put((model as SearchDataItemVO).data.statPosition, "position")
        reportClick.put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
        // This report sends 0 where the all-match reports send 1.
        reportClick.put(0, "search_result_type")
        reportClick.put(SearchActivity.searchEventEventSource ?: "", "search_source")
    }
}
