/*
 * Any click resolves the "/app/vipRechargeList" route URL and navigates there with routerBy.
 */
package com.lordarix.duanju.ui.activity

import android.view.View
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy

/**
 * 打开VIP列表，充值会员的点击事件
 */
object OpenVipListClick : Function1<View, Unit> {
  override fun invoke(it: View) {
    RouterJump.getRouteURL("/app/vipRechargeList").routerBy()
  }
}
