/*
 * Configures the VIP warm-tips list adapter. It maps VipTipsBean to layout_vip_tips_item in l or k
 * per ReportHelper.isInterfaceType, then assigns TipsOnBind for the activity to f. No click
 * listener is registered here.
 */
package com.lordarix.duanju.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipTipsBean
import unnamed.ReportHelper

/**
 * VIP温馨提示
 */
internal class VipRechargeTipsAdapterSetup(val activity: NewVipRechargeActivity) : Function2<BindingAdapter, RecyclerView, Unit> {
  override fun invoke(
    `$this$setup`: BindingAdapter,
    it: RecyclerView,
  ) {
    if (ReportHelper.isInterfaceType(`$this$setup`, "\$this\$setup", it, "it", VipTipsBean::class.java)) {
      `$this$setup`.l.put(VipTipsBean::class, TipsLayoutForInterface(R.layout.layout_vip_tips_item))
    } else {
      `$this$setup`.k.put(VipTipsBean::class, TipsLayoutForPlain(R.layout.layout_vip_tips_item))
    }
    `$this$setup`.f = TipsOnBind(activity)
    return Unit
  }
}
