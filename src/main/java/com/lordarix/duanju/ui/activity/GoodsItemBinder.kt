/*
 * Binds one goods row of the recharge list from its VipGoodsBean: description, tag icon, price,
 * the checked look and a coin count line. The checked flag picks the selected or plain variant of
 * each tag icon and background. The activity's discount countdown decides whether the icon comes
 * from the bean itself or from its origin_product. The coin count is derived from the numbers
 * found in the description together with the activity's unusedIndex.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.databinding.LayoutDialogKanVerticalGoodsItemBinding
import activity.AppHelper
import image.ImageLoader
import kotlin.text.Regex

class GoodsItemBinder(
    private val activity: NewKBRechargeActivity
) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val itemBinding = holder.getBinding<LayoutDialogKanVerticalGoodsItemBinding>()
        val bean = holder.getModel<VipGoodsBean>()
        itemBinding.item = bean
        itemBinding.lifecycleOwner = activity

        // An empty description makes tvDesc invisible, so it keeps its space, while the tag view
        // below is set to gone instead.
        if (TextUtils.isEmpty(bean.desc)) {
            AppHelper.setViewVisibleOrInvisible(itemBinding.tvDesc, false)
        } else {
            AppHelper.setViewVisibleOrInvisible(itemBinding.tvDesc, true)
            itemBinding.tvDesc.text = bean.desc
        }

        if (bean.checked) {
            // 选中状态的标签图标
            val tagIcon = if (activity.isDiscountCountingDown(bean)) {
                bean.tag_selected_icon_small_url
            } else {
                bean.origin_product?.tag_selected_icon_small_url ?: ""
            }
            if (tagIcon.isNullOrEmpty()) {
                AppHelper.setViewVisibleOrGone(itemBinding.tvExtraTip, false)
            } else {
                AppHelper.setViewVisibleOrGone(itemBinding.tvExtraTip, true)
                ImageLoader.load(itemBinding.tvExtraTip, tagIcon, 2131231406, 28)
            }
        } else {
            // 未选中状态的标签图标
            val tagIcon = if (activity.isDiscountCountingDown(bean)) {
                bean.tag_icon_small_url
            } else {
                bean.origin_product?.tag_icon_small_url ?: ""
            }
            if (tagIcon.isNullOrEmpty()) {
                AppHelper.setViewVisibleOrGone(itemBinding.tvExtraTip, false)
            } else {
                AppHelper.setViewVisibleOrGone(itemBinding.tvExtraTip, true)
                ImageLoader.load(itemBinding.tvExtraTip, tagIcon, 2131231406, 28)
            }
        }

        itemBinding.tvPrice.text = bean.price
        itemBinding.ivSelectBorder.isSelected = bean.checked
        itemBinding.ivSelectBorder.setBorderColor(if (bean.checked) Color.parseColor("#00000000") else 0)
        itemBinding.ivCheck.isSelected = bean.checked
        itemBinding.tvPrice.isSelected = bean.checked
        itemBinding.tvDesc.isSelected = bean.checked
        if (bean.checked) {
            // 选中状态的背景图
            itemBinding.bgView.setBackgroundResource(2131231196)
        } else {
            // 未选中状态的背景图
            itemBinding.bgView.setBackgroundResource(2131231195)
        }
        // 累加描述中的数字，与 maxKb 比较决定是否显示 K 币数量
        val sum = bean.desc?.let {
            // Adds up every digit run in desc, so "100 coins, 20 free" gives 120. Runs too long
            // for an Int are dropped by toIntOrNull.
            val regex = Regex("\\d+")
            val matchedNumbers = regex.findAll(it).mapNotNull { result ->
                result.value.toIntOrNull()
            }
            matchedNumbers.toList().sum()
        }
        Log.i("lordaRixLog","sum $sum maxKb ${activity.unusedIndex}")

        sum?.let{
            // The lower bound of 1 keeps the division below from dividing by zero. With sum 120
            // and unusedIndex 50 the row shows 2, because integer division drops the remainder;
            // with unusedIndex 130 the row is hidden.
            val b = 1 <= activity.unusedIndex && activity.unusedIndex <= sum
            if (b) {
                itemBinding.kbLayout.visibility = View.VISIBLE
                itemBinding.tvKbNum.text = (sum / activity.unusedIndex).toString()
            }else{
                itemBinding.kbLayout.visibility = View.GONE
            }
        }?:kotlin.run {
            itemBinding.kbLayout.visibility = View.GONE
        }
    }
}
