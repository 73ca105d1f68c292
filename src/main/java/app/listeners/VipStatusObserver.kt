/*
 * Observes VIP data for the recharge screen and dispatches on kind. Kind 0 renders a VipStatusBean
 * and copies it into the cached User. Any other kind hands the result to
 * NewVipRechargeActivity.handlePurchaseResult.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.lib.base_module.User
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipStatusBean
import com.lordarix.duanju.ui.activity.NewVipRechargeActivity
import viewext.visibleOrGone

class VipStatusObserver(
    private val activity: NewVipRechargeActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                val vipStatusBean = result as VipStatusBean
                // The login tip shows only for a logged-out user whose status is not 2.
                this.activity.binding.loginTip.visibleOrGone(!User.isLogin() && 2 != vipStatusBean.status)
                // Status 2 shows the expiry date and the renew badge. Status 3 shows the expired
                // text and hides the badge for a logged-in user; when the user is logged out, the
                // button is reset, as it is for any other status.
                when (vipStatusBean.status) {
                    2 -> {
                        // expired_timestamp is multiplied by 1000 before formatting, so a value of
                        // 1000 becomes 1000000 before it is printed in yyyy.MM.dd form.
                        this.activity.binding.vipExpireText.text = "VIP会员专享有效期至： " + TimeDateUtils.formatTime(
                            vipStatusBean.expired_timestamp * 1000.toLong(),
                            "yyyy.MM.dd"
                        )
                        this.activity.binding.vipBadge.visibility = View.VISIBLE
                        this.activity.binding.vipBadge.setImageResource(R.drawable.vip_renew)
                        this.activity.binding.renewButtonText.text = "立即续费"
                    }
                    3 -> {
                        if (!User.isLogin()) {
                            this.activity.resetVipButtonText()
                        } else {
                            this.activity.binding.vipExpireText.text =
                                "您的VIP会员专享已到期"
                            this.activity.binding.vipBadge.visibility = View.GONE
                            this.activity.binding.vipBadge.setImageResource(0)
                            this.activity.binding.renewButtonText.text =
                                "立即续费"
                        }
                    }
                    else -> {
                        this.activity.resetVipButtonText()
                    }
                }
                // The status, both timestamps and the two kb counters are copied onto the current
                // User, which is then passed back to User.set. With no current user the copies are
                // skipped and User.set receives null.
                User.get()?.vip_status = vipStatusBean.status
                User.get()?.current_timestamp = vipStatusBean.current_timestamp
                User.get()?.vip_expired_timestamp = vipStatusBean.expired_timestamp
                User.get()?.free_kb = vipStatusBean.free_kb
                User.get()?.charge_kb = vipStatusBean.charge_kb
                User.set(User.get())
            }
            else -> NewVipRechargeActivity.handlePurchaseResult(
                this.activity,
                result
            )
        }
    }
}
