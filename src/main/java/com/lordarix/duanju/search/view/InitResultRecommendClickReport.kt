/*
 * Fills the click event for a recommended theater row. It is built only in the SimilarDataItemVO
 * branch of InitResultItemClick.
 */
package com.lordarix.duanju.search.view

import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.SimilarDataItemVO
import tracker.EventTracker
import report.PageInfo

/**
 * 点击推荐剧场item 埋点
 * model:ISearchResultItemVO
 * fragment:SearchResultTheaterFragment
 */
class InitResultRecommendClickReport(
    private val model: ISearchResultItemVO,
    private val fragment: SearchResultTheaterFragment
): (EventTracker.ReportBuilder) -> Unit {
    override fun invoke(reportClick: EventTracker.ReportBuilder) {
        reportClick.put("click", "action")
        reportClick.put(PageInfo.pageName(""), "page")
        reportClick.put("theater", "element_type")
        // Each read casts model to SimilarDataItemVO, and a different kind throws
        // ClassCastException, so only SimilarDataItemVO items may be passed in.
        reportClick.put((model as SimilarDataItemVO).data.id, "element_id")
        reportClick.put((model as SimilarDataItemVO).data.id, "theater_id")
        // statPosition goes under both "element_args-position" and "position". Unlike the other
        // result reports, no search_result_type is sent.
        reportClick.put((model as SimilarDataItemVO).data.statPosition, "element_args-position")
        reportClick.put((model as SimilarDataItemVO).data.statPosition, "position")
        reportClick.put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
        reportClick.put(SearchActivity.searchEventEventSource ?: "", "search_source")
    }
}
