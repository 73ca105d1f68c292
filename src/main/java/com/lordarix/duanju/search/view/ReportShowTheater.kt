/*
 * Fills a ReportBuilder for the show event of a searched theater. Unlike the recommend report, it
 * writes the position only under "position" and adds a search_result_type field.
 */
package com.lordarix.duanju.search.view

import tracker.EventTracker.ReportBuilder
import com.lordarix.duanju.search.vm.SearchResultVO
import unnamed.JsonUtils

internal class ReportShowTheater(
    private val vo: SearchResultVO,
    private val fragment: SearchResultTheaterFragment
) : Function1<ReportBuilder, Unit> {
    override operator fun invoke(builder: ReportBuilder) {
        builder.put("show", "action")
        JsonUtils.addPageArgs("", builder, "page", "theater", "element_type")
        builder.put(vo.id, "element_id")
        builder.put(vo.id, "theater_id")
        builder.put(vo.statPosition, "position")
        // search_result_type is always 0 here, and the recommend report leaves this key out.
        builder.put(0, "search_result_type")
        builder.put(fragment.parentViewModel.searchKeyWord.value ?: "", "page_args-word")
        // A null keyword or search source becomes an empty string.
        builder.put(SearchActivity.searchEventEventSource ?: "", "search_source")
    }
}
