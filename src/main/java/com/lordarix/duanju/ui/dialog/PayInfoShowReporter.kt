/*
 * Fills an event report builder describing the wait-pay popup being shown, using the current page
 * name and the order id.
 */
package com.lordarix.duanju.ui.dialog

import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.data.response.member.PayInfo

internal class PayInfoShowReporter(
    private val payInfo: PayInfo?
) : (EventTracker.ReportBuilder) -> Unit {

    override fun invoke(it: EventTracker.ReportBuilder) {
        it.put("show", "action")
        it.put(PageInfo.pageName(""), "page")
        // A null payInfo or a null order_id becomes an empty string here.
        it.put(payInfo?.order_id.orEmpty(), "page_args-order_id")
        it.put("wait_pay_pop", "element_type")
        it.put(payInfo?.order_id.orEmpty(), "order_id")
    }
}
