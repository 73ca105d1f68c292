/*
 * Fills a ReportBuilder for the show event of a recommended theater. Each put takes the value
 * first and the key second. The id and the position are each written under two keys. The search
 * word and the search source are read when the builder runs.
 */
package com.lordarix.duanju.search.view

import tracker.EventTracker.ReportBuilder
import com.lordarix.duanju.search.vm.SearchResultVO
import unnamed.JsonUtils

internal class ReportShowRecommend(
    private val vo: SearchResultVO,
    private val fragment: SearchResultTheaterFragment
) : Function1<ReportBuilder, Unit> {
    override operator fun invoke(builder: ReportBuilder) {
        builder.put("show", "action")
        JsonUtils.addPageArgs("", builder, "page", "theater", "element_type")
        builder.put(vo.id, "element_id")
        builder.put(vo.id, "theater_id")
        builder.put(vo.statPosition, "element_args-position")
        builder.put(vo.statPosition, "position")
        // A null keyword or search source is sent as an empty string instead of being left out.
        builder.put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
        builder.put(SearchActivity.searchEventEventSource ?: "", "search_source")
    }
}
