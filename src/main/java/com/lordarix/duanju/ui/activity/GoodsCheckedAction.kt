/*
 * Reacts to a goods row being checked or unchecked: it stores the position and checked flag, picks
 * which goods the page shows, refreshes the price and saving text, switches the auto-renew hint
 * and agreement text, and finally refreshes the pay-way UI and redraws the list.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Color
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.buildAutoTipAtVip
import activity.AppHelper
import unnamed.VipCommonUtils

// BindingAdapter 的 onChecked 回调：处理列表项选中/取消
internal class GoodsCheckedAction(
    private val adapter: BindingAdapter,
    private val activity: NewVipRechargeActivity
) : (Int, Boolean, Boolean) -> Unit {
    override operator fun invoke(position: Int, isChecked: Boolean, isAllChecked: Boolean) {
        val item = adapter.e(position) as VipGoodsBean
        activity.payStatus = position
        item.checked = isChecked
        // 根据商品状态决定展示当前商品或其原价商品
        activity.selectedGoods = if (activity.isNotCountingDown(item)) item else item.origin_product
        // selectedGoods is the item itself while activity.isNotCountingDown accepts it, otherwise
        // its origin_product; a null selection gives 0 seconds and falls to the regular-price
        // branch. A value of 3600 seconds shows limited-time prices, while 0 shows regular ones.
        val discountTimeInSecond = activity.selectedGoods?.limited_time_price_seconds ?: 0L
        if (discountTimeInSecond > 0) {
            // 更新倒计时价格显示
            val binding = activity.binding
            binding.tvPrice.text = activity.selectedGoods?.limited_time_price
            VipCommonUtils.setNumberHighlightText(
                binding.tvSavePrice,
                activity.selectedGoods?.limited_time_amount_saved,
                Color.parseColor("#FFD914"),
                12
            )
        } else {
            // 更新普通价格显示
            val binding = activity.binding
            binding.tvPrice.text = activity.selectedGoods?.price
            VipCommonUtils.setNumberHighlightText(
                binding.tvSavePrice,
                activity.selectedGoods?.amount_saved,
                Color.parseColor("#FFD914"),
                12
            )
        }
        // Auto-renew display follows the checked item itself, not selectedGoods, so the two can
        // disagree when origin_product was chosen.
        if (!item.auto_rene) {
            val binding = activity.binding
            AppHelper.setViewVisibleOrGone(binding.tvAutoHint, false)
            AppHelper.setViewVisibleOrGone(binding.tvAutoRenewLabel, false)
            // 非自动续费
            binding.tvAgreement.text = activity.agreementText
        } else {
            val binding = activity.binding
            AppHelper.setViewVisibleOrGone(binding.tvAutoHint, true)
            AppHelper.setViewVisibleOrGone(binding.tvAutoRenewLabel, true)
            binding.tvAutoHint.text = buildAutoTipAtVip(item, binding.tvAutoHint)
            binding.tvAgreement.text = activity.autoRenewAgreementText
            // 自动续费商品默认使用支付方式 2
            activity.setPayWay(2)
        }
        // Runs after setPayWay so the UI reflects pay way 2 for auto-renew goods.
        activity.updatePayWayUi()
        adapter.notifyDataSetChanged()
    }
}
