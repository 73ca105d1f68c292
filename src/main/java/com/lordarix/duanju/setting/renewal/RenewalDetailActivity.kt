/*
 * Shows a loading state until the view model's detail map arrives, then fills the four texts from
 * it. Loading starts in initData, and the cancel button calls viewModel.cancel.
 */
package com.lordarix.duanju.setting.renewal

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.RenewalDetailActivityBinding

/**
 * Auto-renew management: the contract (product, price, next charge, pay way) under their labels and
 * "取消自动续费". The cancel result (toast and close) arrives through DispatchingObserver case 12,
 * "no product" through SwitchObserver case 10.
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
        // Each emission of detail switches to content and rewrites all four texts.
        viewModel.detail.observe(this) { data ->
            binding.statusView.showContent()
            // The product name falls back from product_name to name, then to an empty text.
            binding.tvProduct.text = (data["product_name"] ?: data["name"] ?: "").toString()
            // The yuan sign is always shown: price 18 gives ¥18, and a missing price gives ¥
            // alone.
            binding.tvPrice.text = "¥${data["price"] ?: ""}"
            binding.tvNextTime.text = (data["next_time"] ?: "").toString()
            binding.tvPayWay.text = (data["pay_way"] ?: "").toString()
        }
        viewModel.noProduct.observe(this, SwitchObserver(10, this))
        viewModel.cancelResult.observe(this, DispatchingObserver(12, this))
    }

    override fun initData() {
        viewModel.load()
    }
}
