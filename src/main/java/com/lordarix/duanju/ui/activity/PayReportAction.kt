/*
 * Fills a click report for the confirm-pay button on the VIP page from one goods bean plus the
 * activity's pending order and goods list.
 */
package com.lordarix.duanju.ui.activity

import com.lordarix.duanju.data.response.member.VipGoodsBean
import tracker.EventTracker

// ── Report click action ──────────────────────────────────────────────────
internal class PayReportAction(
  private val activity: NewVipRechargeActivity,
  private val bean: VipGoodsBean,
) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(report: EventTracker.ReportBuilder) {
      report.add("click", "action")
      report.add("vip_page", "page")
      // Amount joins price and name with " + ", so price 30 and name Monthly give "30 + Monthly".
      report.add("${bean.price} + ${bean.product_name}", "amount")
      report.add("${bean.price} + ${bean.product_name}", "element_args-amount")
      report.add(activity.pendingOrderId, "order_id")
      report.add(activity.pendingOrderId, "element_args-order_id")
      report.add("confirm_pay", "element_type")
      // A user_group of -1 and an empty darpu_range are left out of the report.
      activity.goodsList?.user_group?.let { val ug = it.toInt(); if (ug != -1) report.add(ug, "user_group") }
      activity.goodsList?.darpu_range?.let { if (it.isNotEmpty()) report.add(it, "darpu_range") }
      return 
    }
}
