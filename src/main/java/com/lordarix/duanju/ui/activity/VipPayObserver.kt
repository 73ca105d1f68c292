package com.lordarix.duanju.ui.activity

import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.member.VipOrderStatus

/**
 * The pay-status polling result of the continue-payment page, handled as ObserverDispatcher2
 * case 23 does: loading shown, a result (paid, or the last unpaid one) opens the purchase result
 * page, a failure is told.
 */
object VipPayObserver {

    fun handlePayStatus(activity: NewVipPayContinueActivity, status: Resource<VipOrderStatus>?) {
        if (status != null) ObserverDispatcher2(23, activity).onChanged(status)
    }
}
