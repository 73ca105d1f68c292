/*
 * Handles a tap on a row's content view: an unchecked row is passed to adapter.l with true, and
 * unless selectedGoods allows VipPayWay.ALL the pay way is forced to 2 and its UI redrawn.
 */
package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayWay

// 商品项点击事件
internal class GoodsClickAction(
    private val adapter: BindingAdapter,
    private val activity: NewVipRechargeActivity
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override operator fun invoke(viewHolder: BindingAdapter.BindingViewHolder, viewId: Int) {
        val holder = viewHolder
        val select = adapter.e(holder.c()) as VipGoodsBean
        if (!select.checked) {
            adapter.l(holder.c(), true)
        }
        // A null selectedGoods also counts as not ALL.
        if (activity.selectedGoods?.pay_way != VipPayWay.ALL) {
            activity.setPayWay(2)
            activity.updatePayWayUi()
        }
    }
}
