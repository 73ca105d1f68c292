/*
 * Fills a click report with the click action and a page, then hands the collection id and the
 * collect_collection element type to ReportHelper.
 */
package com.lordarix.duanju.ui.activity.collection

import tracker.EventTracker
import report.PageInfo
import unnamed.ReportHelper

fun VideoCollectionDetailsActivity.initViewReportClick(
) = { builder: EventTracker.ReportBuilder ->
    builder.put("click", "action")
    builder.put(PageInfo.pageOf(""), "page")
    ReportHelper.addParams(collectionId, builder, "page_args-collection_id", "collect_collection", "element_type")
}
