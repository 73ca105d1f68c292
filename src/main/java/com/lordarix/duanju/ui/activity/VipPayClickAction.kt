package com.lordarix.duanju.ui.activity

import com.lordarix.duanju.app.config.ConfigPresenter

/**
 * 支付按钮点击处理。
 *
 * 已选套餐时，设置 VIP 入口为 `me_vip` 并调用 [NewKBRechargeActivity.checkAgreementAndPay]
 * 发起支付。通过构造参数持有外部 Activity 引用，其余字段经 activity 访问。
 */
class VipPayClickAction(
    private val activity: NewKBRechargeActivity,
) : () -> Unit {

    override fun invoke() {
        // Without a selected package nothing happens, not even the entrance update.
        val selectedGoods = activity.selectedGoods ?: return
        // The entrance is set before payment starts.
        ConfigPresenter.vipEntrance = "me_vip"
        NewKBRechargeActivity.checkAgreementAndPay(activity, selectedGoods, activity.currentPayWay)
    }
}
