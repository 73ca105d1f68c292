/*
 * Applies a goods selection on the recharge page. It marks the chosen item, stores it as the
 * activity's selected goods, and copies its price, agreement text and saved amount into both sets
 * of price views. Calling notifyDataSetChanged makes the adapter rebind its items, so each row's
 * checked look follows the new state.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Color
import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import unnamed.VipCommonUtils

class GoodsCheckedListener(
    private val adapter: BindingAdapter,
    private val activity: NewKBRechargeActivity
) : Function3<Int, Boolean, Boolean, Unit> {
    override fun invoke(position: Int, isFirst: Boolean, isNeedToRefresh: Boolean) {
        val bean = adapter.getModel<VipGoodsBean>(position)

        activity.unusedCounter = position
        bean.checked = isFirst
        activity.selectedGoods = bean
        // Saves the total coin count, virtual_num plus virtual_free_num, under KB_NUM_E; with 100
        // and 20 it stores 120. The !! throws when virtual_free_num is null.
        ConfigPresenter.kv.encode("KB_NUM_E", bean.virtual_num + activity.selectedGoods?.virtual_free_num!!)
        activity.binding.tvPrice.text =  activity.selectedGoods?.price
        activity.binding.tvPrice2.text =  activity.selectedGoods?.price
        if(bean.is_vip_product){
            if (bean.auto_rene) {
                activity.binding.tvAgreement.text = activity.vipAndAutoRenewAgreementText
                activity.binding.tvAgreement2.text = activity.vipAndAutoRenewAgreementText
                // Auto-renewing VIP goods force pay way 2, and this call runs before
                // updatePayWayUi below.
                activity.selectPayWay(2)
            }else{
                activity.binding.tvAgreement.text = activity.vipAgreementText
                activity.binding.tvAgreement2.text = activity.vipAgreementText
            }
        }
        activity.updatePayWayUi()
        adapter.notifyDataSetChanged()
        // Non-VIP goods show placeholderText in both agreement views.
        if (!bean.is_vip_product) {
            activity.binding.tvAgreement.text = activity.placeholderText
            activity.binding.tvAgreement2.text = activity.placeholderText
        }

        VipCommonUtils.setNumberHighlightText(activity.binding.tvSavePrice, activity.selectedGoods?.amount_saved,
            Color.parseColor("#FFDB27"), 12, false, 0x70)
        VipCommonUtils.setNumberHighlightText(activity.binding.tvSavePrice2, activity.selectedGoods?.amount_saved,
            Color.parseColor("#FFDB27"), 12, false, 0x70)
        // Only an exact empty string hides both saved-price views; a null amount_saved is not
        // equal to it and leaves them visible.
        if(activity.selectedGoods?.amount_saved==""){
            activity.binding.tvSavePrice.visibility = View.GONE
            activity.binding.tvSavePrice2.visibility = View.GONE
        }else{
            activity.binding.tvSavePrice.visibility = View.VISIBLE
            activity.binding.tvSavePrice2.visibility = View.VISIBLE
        }
    }
}
