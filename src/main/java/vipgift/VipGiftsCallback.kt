package vipgift

import com.lordarix.duanju.app.vip.VipGiftsReceiver
import com.lordarix.duanju.app.vip.model.VipGiftsStatus

/** What the main page does when the daily VIP gift rule is met: the gift can be received now. */
class VipGiftsCallback {
    fun onRuleHit() {
        VipGiftsReceiver.status.postValue(VipGiftsStatus.RECEIVE)
    }
}
