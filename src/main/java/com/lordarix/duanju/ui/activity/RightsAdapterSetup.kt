/*
 * Configures the VIP rights list adapter. It registers one item layout for VipRightsBean in l or
 * k, depending on ReportHelper.isInterfaceType. It then attaches RightsOnBind through i and
 * RightsOnClick on each item's root_view.
 */
package com.lordarix.duanju.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipRightsBean
import unnamed.ReportHelper

/**
 * VIP会员权益
 */
object RightsAdapterSetup : Function2<BindingAdapter, RecyclerView, Unit> {
  override fun invoke(
    `$this$setup`: BindingAdapter,
    it: RecyclerView,
  ) {
    // Both branches map to layout_vip_rights_item; only the map chosen differs.
    if (ReportHelper.isInterfaceType(`$this$setup`, "\$this\$setup", it, "it", VipRightsBean::class.java)) {
      `$this$setup`.l.put(
        VipRightsBean::class,
        RightsLayoutForInterface(R.layout.layout_vip_rights_item),
      )
    } else {
      `$this$setup`.k.put(
        VipRightsBean::class,
        RightsLayoutForPlain(R.layout.layout_vip_rights_item),
      )
    }
    `$this$setup`.i(RightsOnBind)
    `$this$setup`.k(intArrayOf(com.lib.base_module.R.id.root_view), RightsOnClick)
    return Unit
  }
}
