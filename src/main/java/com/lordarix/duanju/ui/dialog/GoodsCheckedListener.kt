/*
 * Applies a goods selection change to the dialog. It stores the model's checked flag, sets
 * selectedGoods to the model or its origin_product, and refreshes the price, saving text, pay
 * button text and tab from that. The whole list is then redrawn so every row rebinds with the new
 * checked flags.
 */
package com.lordarix.duanju.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import unnamed.VipCommonUtils

/**
 * 商品选中状态变化监听函数
 */
class GoodsCheckedListener(
    private val adapter: BindingAdapter,
    private val dialog: NewVipRechargeDialog
) : Function3<Int, Boolean, Boolean, Unit> {
    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun invoke(position: Int, checked: Boolean, allChecked: Boolean) {
        val checkedModel = adapter.e<VipGoodsBean>(position)
        checkedModel.checked = checked
        // isPlainGoods picks which bean drives pricing; in the other case selectedGoods becomes
        // origin_product, which may be null.
        dialog.selectedGoods = if (dialog.isPlainGoods(checkedModel)) {
            checkedModel
        } else {
            checkedModel.origin_product
        }
        // A null selectedGoods counts as 0 seconds, so the regular price branch runs; for example,
        // limited_time_price_seconds of 3600 picks limited_time_price and its saving instead.
        if ((dialog.selectedGoods?.limited_time_price_seconds ?: 0L) > 0L) {
            dialog.binding.tvPrice.text = dialog.selectedGoods?.limited_time_price
            /**节省金额*/
            VipCommonUtils.setNumberHighlightText(dialog.binding.tvSavePrice, dialog.selectedGoods?.limited_time_amount_saved, Color.parseColor("#FFDB27"), 12)
        } else {
            dialog.binding.tvPrice.text = dialog.selectedGoods?.price
            /**节省金额*/
            VipCommonUtils.setNumberHighlightText(dialog.binding.tvSavePrice, dialog.selectedGoods?.amount_saved, Color.parseColor("#FFDB27"), 12)
        }
        // Visibility follows the saving that was just written.
        val shownSaved = if ((dialog.selectedGoods?.limited_time_price_seconds ?: 0L) > 0L) dialog.selectedGoods?.limited_time_amount_saved else dialog.selectedGoods?.amount_saved
        if (shownSaved == "") {
            dialog.binding.tvSavePrice.visibility = View.GONE
        } else {
            dialog.binding.tvSavePrice.visibility = View.VISIBLE
        }
        // Uses the clicked model's auto_rene rather than selectedGoods; auto-renewing goods also
        // switch to tab 2.
        if (!checkedModel.auto_rene) {
            dialog.binding.btnPay.text = dialog.vipAgreementShortText
        } else {
            dialog.binding.btnPay.text = dialog.vipAgreementText
            dialog.selectTab(2)
        }
        dialog.updateTabSelection()
        // Rebinds every row so GoodsItemBinder redraws borders and tags from the updated checked
        // flags.
        adapter.notifyDataSetChanged()
    }
}
