/*
 * Handles a tap on a search result cover. For SearchDataItemVO items it records the play source,
 * posts a cover-click through the parent view model, then opens the play detail screen; every
 * other item kind is ignored.
 */
package com.lordarix.duanju.search.view

import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import tracker.EventTracker

/**
 * item 封面点击：上报点击并进入播放页
 *
 * holder : BindingAdapter.BindingViewHolder
 * fragment : SearchResultTheaterFragment
 */
class InitResultCoverClick(
    private val holder: BindingAdapter.BindingViewHolder,
    private val fragment: SearchResultTheaterFragment
): (View) -> Unit {
    override fun invoke(it: View) {
        // If holder.d() returns something that is not an ISearchResultItemVO, this cast throws
        // ClassCastException.
        val item = holder.d() as ISearchResultItemVO
        if (item is SearchDataItemVO) {
            // The play source is recorded before the screen is opened.
            ConfigPresenter.recordPlaySource("search_result")
            val model = fragment.parentViewModel
            // The last argument is holder.c() plus one, as text, so 0 becomes "1" and 4 becomes
            // "5".
            model.postClickCover(
                "search_result", item.data.id, "1",
                (holder.c() + 1).toString()
            )
            // Navigation uses item.data.id through toInt() and the fixed value 15, matching the
            // plain-result path in InitResultItemClick.
            ShortVideoActivity2.openPlayDetail(
                item.data.id.toInt(), 15, item.data.title,
                extStatMap = EventTracker.ReportBuilder().apply {
                    put(SearchActivity.searchEventEventSource ?: "", "search_source")
                    put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
                }
            )
        }
    }
}
