/*
 * Handles the cancel and pay callbacks of the VIP recharge dialog for ShortVideoActivity2.
 * Cancelling logs a close click, taking the user fields from the view model's memberActivities or
 * from the goodsList passed in, and then opens the recall dialog in a lifecycle coroutine. Paying
 * records the chosen goods on the activity and starts an order whose completion lambda dismisses
 * both the recharge dialog and the recall dialog.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import androidx.lifecycle.lifecycleScope
import extensions.intOrZero
import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.app.vip.retrieve.VipRetrieveGoodsDialog
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog
import kotlinx.coroutines.launch

/**
 * VIP 支付弹窗监听
 */
class ShowVipPayDialogListener(
    private val activity: ShortVideoActivity2,
    private val goodsList: VipGoodsListBean,
    private val dialog: NewVipRechargeDialog
) : NewVipRechargeDialog.PayCallback {

    override fun onCancel() {
        // VIP 充值弹窗关闭埋点上报
        EventTracker.track(
            "pop_pay_page_confirm_close_click",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_CLICK
        ) {
            val eventName = "action"
            val pageLastName = PageInfo.pageName("")
            add("click", eventName)
            add(pageLastName, "page")
            add(activity.theaterDetail?.id.intOrZero, "theater_id")
            add(activity.openVipFrom, "page_source")

            // When memberActivities carries an origin_product, user_group and darpu_range come
            // from it; otherwise only user_group is sent, taken from goodsList; a missing value
            // becomes an empty string either way.
            val goodsBean = activity.viewModel.memberActivities.value?.goods_item?.origin_product
            if (goodsBean != null) {
                val userGroup = activity.viewModel.memberActivities.value?.user_group ?: ""
                add(userGroup, "user_group")
                val darpuRange = activity.viewModel.memberActivities.value?.darpu_range ?: ""
                add(darpuRange, "darpu_range")
            } else {
                val userGroup = goodsList.user_group ?: ""
                add(userGroup, "user_group")
            }

            // Sent as 0 on every cancel.
            add(0, "is_cut_price")
        }

        // 关闭当前充值弹窗，展示召回弹窗
        val vipRetrieveEntity = activity.viewModel.vipUnlock.value
        // The recall dialog is skipped when the activity is finishing or destroyed; retrieveDialog
        // receives the recharge dialog that is being closed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (vipRetrieveEntity != null && (vipRetrieveEntity.group == "C" || vipRetrieveEntity.group == "B")) {
                activity.lifecycleScope.launch {
                    activity.retrieveDialog(dialog)
                }
            } else {
                activity.lifecycleScope.launch {
                    activity.retrieveDialog(dialog)
                }
            }
        }
    }

    override fun onPay(goods: VipGoodsBean, payType: Int) {
        activity.vipGoodsBean = goods
        // The is-check skips a null or differently typed recall dialog, and the safe calls skip a
        // missing binding.
        if (activity.retrieveGoodsDialog is VipRetrieveGoodsDialog) {
            val goodsDialog = activity.retrieveGoodsDialog as VipRetrieveGoodsDialog
            goodsDialog.binding?.selectView?.isSelected = true
        }
        // 调用支付逻辑
        activity.createVipOrder(goods, payType, null) {
            activity.vipRechargeDialog?.dismiss()
            activity.retrieveGoodsDialog?.dismiss()
        }
    }
}
