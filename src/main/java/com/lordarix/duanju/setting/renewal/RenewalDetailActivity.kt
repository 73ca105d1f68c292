package com.lordarix.duanju.setting.renewal

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.RenewalDetailActivityBinding

/**
 * Auto-renew management: the renewing product and "取消自动续费". The cancel result (toast and
 * close) arrives through DispatchingObserver case 12, "no product" through SwitchObserver case 10.
 */
@Route(path = "/app/setting/renewal")
class RenewalDetailActivity :
    BaseActivity<RenewalDetailViewModel, RenewalDetailActivityBinding>(R.layout.renewal_detail_activity) {

    override fun statPageName(): String = "page_renewal_detail"

    override fun initView() {
        binding.tvBack.setOnClickListener { finish() }
        binding.tvCancel.setOnClickListener { viewModel.cancel() }
        binding.statusView.showLoading()
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.detail.observe(this) { data ->
            binding.statusView.showContent()
            binding.tvProduct.text = (data["product_name"] ?: data["name"] ?: "").toString()
            binding.tvDetail.text = data.filterKeys { it != "product_name" && it != "name" }
                .entries.joinToString("\n") { "${it.key}: ${it.value}" }
        }
        viewModel.noProduct.observe(this, SwitchObserver(10, this))
        viewModel.cancelResult.observe(this, DispatchingObserver(12, this))
    }

    override fun initData() {
        viewModel.load()
    }
}
