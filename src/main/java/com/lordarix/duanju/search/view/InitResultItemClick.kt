/*
 * Handles a tap on a search result row and takes one of two paths depending on the item kind. A
 * SearchDataItemVO reports "page_search_result_click_item" through InitResultItemClickReport, and
 * a SimilarDataItemVO reports "page_search_result_recommend_theater_click" through
 * InitResultRecommendClickReport. In both cases the report comes first, then the play detail
 * screen opens with the search source and current keyword attached.
 */
package com.lordarix.duanju.search.view

import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.search.vm.SimilarDataItemVO
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import tracker.EventTracker
import report.PageInfo

/**
 * 点击搜索结果item
 * holder:BindingAdapter.BindingViewHolder
 * fragment:SearchResultTheaterFragment
 */
class InitResultItemClick(
    private val holder: BindingAdapter.BindingViewHolder,
    private val fragment: SearchResultTheaterFragment
): (View) -> Unit {
    override fun invoke(it: View) {//点击事件
        // A value from holder.d() that is not an ISearchResultItemVO throws ClassCastException
        // here.
        val item = holder.d() as ISearchResultItemVO
        // The when has no else branch, so any other ISearchResultItemVO kind neither reports nor
        // navigates.
        when (item) {
            is SearchDataItemVO -> {
                // The report class is only built in this branch, which is what makes its cast to
                // SearchDataItemVO hold.
                EventTracker.report(
                    "page_search_result_click_item",
                    PageInfo.pageName(""),
                    ActionType.EVENT_TYPE_CLICK,
                    InitResultItemClickReport(item,fragment)
                )
                ShortVideoActivity2.openPlayDetail(
                    item.data.id.toInt(), 15, item.data.title,
                    extStatMap = EventTracker.ReportBuilder().apply {
                        put(SearchActivity.searchEventEventSource ?: "", "search_source")
                        put(fragment.parentViewModel.searchKeyWord.value ?: "","page_args-word")
                    }
                )
            }
            is SimilarDataItemVO -> {
                EventTracker.report(
                    "page_search_result_recommend_theater_click",
                    PageInfo.pageName(""),
                    ActionType.EVENT_TYPE_CLICK,
                    InitResultRecommendClickReport(item,fragment)
                )
                // The recommendation path passes 33 instead of 15. It also adds the item's
                // statPosition to the extra stats, which the plain-result path leaves out.
                ShortVideoActivity2.openPlayDetail(
                    item.data.id.toInt(), 33, item.data.title,
                    extStatMap = EventTracker.ReportBuilder().apply {
                        put(item.data.statPosition, "position")
                        put(SearchActivity.searchEventEventSource ?: "", "search_source")
                        put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
                    }
                )
            }

        }
    }
}
