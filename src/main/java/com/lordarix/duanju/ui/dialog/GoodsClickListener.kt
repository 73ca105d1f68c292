/*
 * Handles a tap on a goods card. An unchecked card switches the dialog to the VIP order state,
 * resets its texts and is then selected through the adapter. Afterwards tab 2 is forced unless the
 * selected goods allow every pay way.
 */
package com.lordarix.duanju.ui.dialog

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayWay
import activity.AppHelper

/**
 * 商品点击监听函数
 */
class GoodsClickListener(
    private val adapter: BindingAdapter,
    private val dialog: NewVipRechargeDialog
) : Function2<Any, Int, Unit> {
        override fun invoke(holder: Any, viewId: Int) {
            val bindingViewHolder = holder as BindingAdapter.BindingViewHolder
            // 检查点击的商品是否已被选中
            val model = adapter.e<VipGoodsBean>(bindingViewHolder.c())
            // Tapping the card that is already checked skips selection and only runs the pay way
            // check below.
            if (!model.checked) {
                dialog.isVipOrder = true
                dialog.binding.btnPay.text = dialog.vipAgreementShortText
                dialog.binding.tvAgreement.text = dialog.vipBenefitShortText
                AppHelper.getBindingAdapter(dialog.binding.rvKb).b(false)
                // 未选中时,选中当前点击的商品
                adapter.l(bindingViewHolder.c(), true)
            }
            // Reads dialog.selectedGoods after the selection step; a null selection also differs
            // from ALL, so tab 2 is chosen.
            if (dialog.selectedGoods?.pay_way != VipPayWay.ALL) {
                dialog.selectTab(2)
                dialog.updateTabSelection()
            }
        }
    }
