/*
 * Reports the recommended-theater show event as a show action. ReportShowRecommend fills the
 * fields from this item and the fragment's current search state.
 */
package com.lordarix.duanju.search.view

import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.vm.SearchResultVO

internal class ReportShowRecommendAction(
    private val vo: SearchResultVO,
    private val fragment: SearchResultTheaterFragment
) : Function0<Unit> {
    override operator fun invoke() {
        EventTracker.report(
            "page_search_result_recommend_theater_show",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_SHOW,
            ReportShowRecommend(vo, fragment)
        )
    }

}
