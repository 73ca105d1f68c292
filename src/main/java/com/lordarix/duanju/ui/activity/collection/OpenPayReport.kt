/*
 * Fills the payment tracking event with the chosen goods, the order id and the activity's theater
 * and page source.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayBean
import tracker.EventTracker

internal class OpenPayReport(
    private val goods: VipGoodsBean,
    private val payBean: VipPayBean,
    private val activity: VideoCollectionDetailsActivity
) :
    Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        // Builds text, not a sum: price 30 and name Monthly give "30 + Monthly".
        builder.put("${goods.price} + ${goods.product_name}", "amount")
        // When theaterBean is null, theater id 0 is sent.
        builder.put(activity.theaterBean?.parent_id ?: 0, "theater_id")
        builder.put(payBean.order_id, "order_id")
        builder.put(activity.pageSource, "page_source")
    }

}
