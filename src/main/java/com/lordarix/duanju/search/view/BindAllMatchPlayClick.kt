/*
 * Handles a tap on the play control of an all-match search row by reporting
 * "page_search_result_play_click", filled by BindAllMatchPlayReport, and then opening the play
 * detail screen.
 */
package com.lordarix.duanju.search.view

import android.view.View
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.vm.SearchResultAllMatch
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import tracker.EventTracker
import report.PageInfo

/**
 * 搜索结果页-匹配全部-播放点击
 * model:SearchResultAllMatch
 * fragment:SearchResultTheaterFragment
 */
class BindAllMatchPlayClick(
    private val model: SearchResultAllMatch,
    private val fragment: SearchResultTheaterFragment
): (View) -> Unit {
    override fun invoke(it: View) {//点击事件
        EventTracker.report(
            "page_search_result_play_click",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_CLICK,
            BindAllMatchPlayReport(model,fragment)
        )
        // The navigation arguments match BindAllMatchItemClick: model.id through toInt(), 15, the
        // title, and the search source plus current keyword, each null replaced by an empty
        // string.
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
