/*
 * Adds the shared fields of the coins shop show event to a report builder: operate params for the
 * activity's fromSource with action show, the page name, and user group and darpu range when they
 * are set.
 */
package com.lordarix.duanju.ui.activity

import unnamed.ReportHelper
import tracker.EventTracker.ReportBuilder

class DoOnPayReportShow(
    private val activity: NewKBRechargeActivity
) : Function1<ReportBuilder, Unit> {
    override fun invoke(put: ReportBuilder) {
        ReportHelper.addOperateParams(activity.fromSource, put, "from_operate_id", "show", "action")
        put.put("page_vip_coins_shop", "page")
        if (activity.userGroup != -1) {
            put.put(activity.userGroup, "user_group")
        }
        if (activity.darpuRange.isNotEmpty()) {
            put.put(activity.darpuRange, "darpu_range")
        }
    }
}
