/*
 * Shows the outcome of a VIP purchase. initView fills the result text and order id from the
 * VipOrderStatus passed in the intent. initData asks the view model to refresh the VIP info. The
 * payData observer then writes the returned status and expiry into the stored User and shows the
 * expiry date.
 */
package com.lordarix.duanju.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.api.NetUrl
import com.lib.base_module.User
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.databinding.ActivityVipRechargeResultBinding
import com.lordarix.duanju.ui.viewmodel.NewVipRechargeViewModel
import unnamed.setThrottledClickListener

/**
 * The purchase result (/app/vipRechargeResult): the order's status handed over as "orderStatus",
 * and the user's VIP state as the server now tells it.
 */
@Route(path = "/app/vipRechargeResult")
class VipRechargeResultActivity :
    BaseActivity<NewVipRechargeViewModel, ActivityVipRechargeResultBinding>(R.layout.activity_vip_recharge_result) {

    override fun statPageName(): String = "page_vip_recharge_result"

    override fun initView() {
        @Suppress("DEPRECATION")
        val status = intent.getParcelableExtra<VipOrderStatus>("orderStatus")
        // A missing extra shows "查询中". An unsuccessful status shows the server's pay status text,
        // and falls back to "查询中" when that text is null.
        binding.tvResult.text = if (status?.is_success == true) "开通成功" else status?.pay_status_desc ?: "支付结果查询中"
        binding.tvOrderId.text = "订单号：${status?.order_id.orEmpty()}"
        binding.btnDone.setThrottledClickListener { finish() }
    }

    override fun initObserver() {
        viewModel.payData.observe(this) {
            User.get()?.vip_status = it.status
            User.get()?.vip_expired_timestamp = it.expired_timestamp
            // Stores the edited user again, so other pages read the new VIP state.
            User.set(User.get())
            // Only status 2 shows a date. expired_timestamp is in seconds and is multiplied by
            // 1000 for formatTime; e.g. 5 becomes 5000 ms.
            binding.tvVipState.text = if (it.status == 2) {
                "VIP会员有效期至：" + TimeDateUtils.formatTime(it.expired_timestamp * 1000, "yyyy.MM.dd")
            } else "会员未开通"
        }
    }

    override fun initData() {
        viewModel.refreshVipInfo()
    }
}
