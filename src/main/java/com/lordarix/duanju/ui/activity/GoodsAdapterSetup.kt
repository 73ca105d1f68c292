/*
 * Configures the goods list adapter for NewKBRechargeActivity. VipGoodsBean items get their
 * layout, GoodsItemBinder handles binding and GoodsCheckedListener is assigned to adapter.h, and
 * each of these holds the same activity. A click on an item's tvVipAgreement view can rebuild the
 * activity's tips and placeholder state. It then moves the activity to pay way 2 when the selected
 * goods do not allow every pay way. The class implements Function2, so it can be passed wherever a
 * (BindingAdapter, RecyclerView) -> Unit setup block is expected.
 */
package com.lordarix.duanju.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayWay
import com.lordarix.duanju.data.response.member.VipTipsBean
import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding

class GoodsAdapterSetup(
    private val activity: NewKBRechargeActivity,
) : Function2<BindingAdapter, RecyclerView, Unit> {

    /**
     * The recyclerView argument is not used, and all setup goes through adapter.
     */
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<VipGoodsBean>(R.layout.layout_dialog_kan_vertical_goods_item)
        adapter.onBind(GoodsItemBinder(activity))
        adapter.n()
        adapter.h = GoodsCheckedListener(adapter, activity)

        adapter.onClick(R.id.tvVipAgreement) {
            val item: VipGoodsBean = adapter.e(c()) as VipGoodsBean
            // Only an unchecked item resets the tips, placeholders and selection, while a click on
            // a checked item goes straight to the pay-way check.
            if (!item.checked) {
                activity.isVipAgreementShown = false
                val tipsAdapter = activity.binding.rvTips.bindingAdapter
                // Clearing the list first means repeated clicks cannot append duplicate tips, and
                // the five fixed entries are then passed to the rvTips adapter through m.
                activity.tipsList.clear()
                activity.tipsList.add(VipTipsBean("\u5145\u503c\u7684\u770b\u70b9\u5e01\u4ec5\u9650\u5728\u661f\u6cb3\u5f71\u9662\u4e2d\u4f7f\u7528"))
                activity.tipsList.add(VipTipsBean("\u5145\u503c\u83b7\u5f97\u7684\u770b\u70b9\u5e01\u4e3a\u865a\u62df\u8d27\u5e01\uff0c\u5145\u503c\u6210\u529f\u540e\u4e0d\u5f97\u4ee5\u4efb\u4f55\u7406\u7531\u8981\u6c42\u672c\u516c\u53f8\u9000\u8fd8\u5168\u90e8\u6216\u90e8\u5206\u5df2\u5145\u503c\u6b3e\u9879\uff0c\u9664\u975e\u6cd5\u5f8b\u6216\u534f\u8bae\u53e6\u6709\u89c4\u5b9a\u3002"))
                activity.tipsList.add(VipTipsBean("\u5145\u503c\u770b\u70b9\u5e01\u6216\u5f00\u901aVIP\u4f1a\u5458\uff0c\u8bf7\u60a8\u8be6\u7ec6\u67e5\u9605\u300a\u5145\u503c\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u534f\u8bae\u300b"))
                activity.tipsList.add(VipTipsBean("\u5145\u503c\u540e\u770b\u70b9\u5e01\u53ef\u80fd\u6709\u5230\u8d26\u5ef6\u8fdf\uff0c\u82e52\u5c0f\u65f6\u5185\u672a\u5230\u8d26\u8bf7\u8054\u7cfb\u5ba2\u670d"))
                activity.tipsList.add(VipTipsBean("\u672a\u6ee118\u5c81\u7684\u672a\u6210\u5e74\u4eba\u5e94\u5728\u6cd5\u5b9a\u76d1\u62a4\u4eba\u540c\u610f\u540e\u8fdb\u884c\u5145\u503c\u3002"))
                tipsAdapter.m(activity.tipsList)
                // Both placeholder views get the same activity.placeholderText.
                activity.binding.tvPlaceholder.setText(activity.placeholderText)
                activity.binding.tvPlaceholder2.setText(activity.placeholderText)
                activity.binding.rvVipGoods.bindingAdapter
                    .b(false)
                adapter.l(c(), true)
            }
            // This check runs on every click, whether or not the item was checked. A null
            // selectedGoods also compares unequal to ALL, so it too selects pay way 2 and
            // refreshes the pay-way UI.
            if (activity.selectedGoods?.pay_way != VipPayWay.ALL) {
                activity.selectPayWay(2)
                activity.updatePayWayUi()
            }
        }
    }
}
