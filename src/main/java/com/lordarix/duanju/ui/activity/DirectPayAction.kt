/*
 * Pays for the activity's selected sku with its current pay way, or does nothing when mSku is
 * null.
 */
package com.lordarix.duanju.ui.activity

/**
 * 有选中商品时按当前支付方式发起支付
 */
class DirectPayAction(private val activity: NewKBRechargeActivity) : () -> Unit {
    override fun invoke() {
        activity.mSku?.let { sku ->
            NewKBRechargeActivity.checkAgreementAndPay(activity, sku, activity.payWay)
        }
    }
}
