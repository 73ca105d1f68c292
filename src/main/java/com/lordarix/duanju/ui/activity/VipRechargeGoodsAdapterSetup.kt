/*
 * Configures the goods list adapter: registers the item_recharge_goods2 layout for VipGoodsBean,
 * then attaches the row listener, the checked handler and the tv_content click handler.
 */
package com.lordarix.duanju.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipGoodsBean
import unnamed.ReportHelper

// 设置商品列表的 BindingAdapter
internal class VipRechargeGoodsAdapterSetup(
    private val activity: NewVipRechargeActivity,
    private val density: Float
) : (BindingAdapter, RecyclerView) -> Unit {
    override operator fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        val it = adapter
        // Both branches register the same layout; the isInterfaceType result only chooses which of
        // the two keyed tables, l or k, receives it.
        if (ReportHelper.isInterfaceType(it, "\$this\$setup", recyclerView, "it", VipGoodsBean::class.java)) {
            it.l.put(VipGoodsBean::class, GoodsLayoutTypeOne(R.layout.item_recharge_goods2))
        } else {
            it.k.put(VipGoodsBean::class, GoodsLayoutTypeTwo(R.layout.item_recharge_goods2))
        }
        it.f = GoodsAdapterListener(activity, it, density)
        it.n()
        it.h = GoodsCheckedAction(it, activity)
        it.k(R.id.tv_content, GoodsClickAction(it, activity))

    }
}
