/*
 * Pays for the selected goods just as PayAction does: sets vipEntrance to "me_vip", then calls
 * doOnPay with payWayType and null.
 */
package com.lordarix.duanju.ui.activity

import com.lordarix.duanju.app.config.ConfigPresenter

internal class PayDirectAction(private val activity: NewVipRechargeActivity) : Function0<Unit> {
  override fun invoke() {
    activity.selectedGoods?.let { goods ->
      ConfigPresenter.vipEntrance = "me_vip"
      activity.doOnPay(goods, activity.payWayType, null)
    }
  }
}
