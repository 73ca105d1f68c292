package com.lordarix.duanju.search.view

import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.vm.SearchResultVO

private class ReportShowRecommendAction(
    private val vo: SearchResultVO,
    private val fragment: SearchResultTheaterFragment
) : Function0<Unit> {
    /**
     * Sends the recommend theater show event. ReportShowRecommend fills its fields, and the page
     * name is built from "".
     */
    override operator fun invoke() {
        EventTracker.report(
            name = "page_search_result_recommend_theater_show",
            pageName = PageInfo.pageName(""),
            actionType = ActionType.EVENT_TYPE_SHOW,
            action = ReportShowRecommend(vo, fragment)
        )
    }

}
