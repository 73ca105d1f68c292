package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityAutoBuyRecordBinding
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import app.listeners.MultiObserver

/** Records of episodes bought automatically with K-coins (paged, pull to refresh). */
class AutoBuyRecordActivity :
    BaseActivity<AutoBuyRecordActivity.AutoBuyRecordViewModel, ActivityAutoBuyRecordBinding>(R.layout.activity_auto_buy_record) {

    class AutoBuyRecordViewModel : RecordListViewModel(NetUrl.AUTO_BUY_RECORDS)

    @JvmField
    var adapter: BindingAdapter? = null
    var isRequesting = false

    override fun statPageName(): String = "page_auto_buy_record"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "自动购买记录"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        adapter = binding.contentView.setupRecordList()
        binding.refreshLayout.onRefresh { load(true) }
        binding.refreshLayout.onLoadMore { load(false) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(this, MultiObserver(0, this))
        viewModel.pageState.observe(this, ActivityDataObserver(this, 0))
        viewModel.pageState.observe(this) { isRequesting = false }
        viewModel.empty.observe(this, ActivityUpdateObserver(this, 0))
    }

    override fun initData() {
        load(true)
    }

    private fun load(first: Boolean) {
        if (isRequesting) return
        isRequesting = true
        if (first) viewModel.refresh() else viewModel.loadMore()
    }

    override fun showEmptyUi() {
        binding.stateLayout.showEmpty("暂无记录")
    }

    override fun showLoadingUi() {
        binding.stateLayout.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.stateLayout.showError(errMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
