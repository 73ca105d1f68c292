/*
 * Fills in the recharge agreement dialog: a cancelable dialog showing the supplied text, whose two
 * buttons both dismiss it and send a click event for the coins shop page. Only the agree button
 * goes further: it marks the page's agreement checkbox, calls onDismiss and asks the activity to
 * create an order for the goods and position this config was built with.
 */
package com.lordarix.duanju.ui.activity

import android.text.SpannableStringBuilder
import unnamed.ReportHelper
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.ui.dialog.base.CommonDialogConfig
import tracker.EventTracker

internal class DoOnPayDialogConfig(
    private val content: SpannableStringBuilder,
    private val activity: NewKBRechargeActivity,
    val onDismiss: (() -> Unit)?,
    private val bean: VipGoodsBean,
    private val position: Int
) : Function1<CommonDialogConfig, Unit> {
    /**
     * The button lambdas set here run later, when the user taps, and read the activity's
     * fromSource, userGroup and darpuRange at that moment.
     */
    override fun invoke(configurator: CommonDialogConfig) {
        configurator.title = "充值协议"
        configurator.content = content
        configurator.cancelable = true

        // 放弃充值按钮
        configurator.negativeButton = "放弃充值" to { dlg: CommonDialog? ->
            dlg?.dismiss()
            // The builder's put takes the value first and the key second. user_group is left out
            // when it is -1, and darpu_range when it is empty.
            EventTracker.track("pop_vip_agreement_cancel_click", "page_vip_coins_shop", ActionType.EVENT_TYPE_CLICK) { val put = this
                ReportHelper.addOperateParams(activity.fromSource, put, "from_operate_id",
                    "click", "action")
                put.put("page_vip_coins_shop", "page")
                if (activity.userGroup != -1) put.put(activity.userGroup, "user_group")
                if (activity.darpuRange.isNotEmpty()) put.put(activity.darpuRange, "darpu_range")
            }
        }

        // 同意并充值按钮
        configurator.positiveButton = "同意并充值" to { dlg: CommonDialog? ->
            dlg?.dismiss()
            activity.binding.agreeCheckBox.isSelected = true
            // onDismiss runs before the order is created, and only on this path; the cancel button
            // never calls it.
            onDismiss?.invoke()
            activity.createOrder(bean, position)
            EventTracker.track("pop_vip_agreement_agree_click", "page_vip_coins_shop", ActionType.EVENT_TYPE_CLICK) { val put = this
                ReportHelper.addOperateParams(activity.fromSource, put, "from_operate_id",
                    "click", "action")
                put.put("page_vip_coins_shop", "page")
                if (activity.userGroup != -1) put.put(activity.userGroup, "user_group")
                if (activity.darpuRange.isNotEmpty()) put.put(activity.darpuRange, "darpu_range")
            }
        }
    }
}
