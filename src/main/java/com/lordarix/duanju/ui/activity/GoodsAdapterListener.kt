package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.databinding.ItemRechargeGoods2Binding

internal class GoodsAdapterListener(
    private val activity: NewVipRechargeActivity,
    private val adapter: BindingAdapter,
    private val density: Float
) : (BindingAdapter.BindingViewHolder) -> Unit {
    override operator fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val index = holder.c()
        // The card shows the goods through its layout's bindings (the countdown updates them);
        // it is drawn selected while checked.
        val binding = holder.getBinding<ItemRechargeGoods2Binding>()
        val goods = holder.getModel<VipGoodsBean>()
        // A limited-time price shows with its countdown label until the countdown ends.
        if (goods.origin_product == null && goods.limited_time_price_seconds > 0L && goods.update_price.value == null) {
            goods.time_visibility.value = true
            goods.update_price.value = goods.limited_time_price
        }
        binding.vip = goods
        binding.lifecycleOwner = activity
        binding.tvContent.isSelected = goods.checked
        // payStatus takes index, not position.
        activity.payStatus = (index)
    }
}
