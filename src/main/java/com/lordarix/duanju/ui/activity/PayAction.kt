/*
 * Starts payment for the activity's selected goods, setting vipEntrance to "me_vip" first; with no
 * goods selected, nothing happens.
 */
package com.lordarix.duanju.ui.activity

import com.lordarix.duanju.app.config.ConfigPresenter

internal class PayAction(private val activity: NewVipRechargeActivity) : Function0<Unit> {
  override fun invoke() {
    activity.selectedGoods?.let { goods ->
      ConfigPresenter.vipEntrance = "me_vip"
      activity.doOnPay(goods, activity.payWayType, null)
    }
  }
}
