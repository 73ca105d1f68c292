package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter

internal class GoodsAdapterListener(
    private val activity: NewVipRechargeActivity,
    private val adapter: BindingAdapter,
    private val density: Float
) : (Int, Any, Int) -> Unit {
    override operator fun invoke(index: Int, item: Any, position: Int) {
        // payStatus takes index, not position.
        activity.payStatus = (index)
    }
}
