/*
 * Shows the user's K-coin recharge history as a paged list. The view model turns each fetched page
 * into RecordItems and reports whether more pages exist. The activity asks for pages through
 * load(), which lets only one request run at a time. The loading flag is set in load() and cleared
 * when pageState next emits. Records, page state and the empty case are each passed to their own
 * observer.
 */
package com.lordarix.duanju.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityRechargeKbRecordBinding
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import com.lordarix.duanju.ui.viewmodel.RecordPage
import unnamed.VipCommonUtils

/** K-coin recharge records (/app/rechargeRecord): paged, pull to refresh, load more. */
@Route(path = "/app/rechargeRecord")
class RechargeKbRecordActivity :
    BaseActivity<RechargeKbRecordActivity.RechargeKbRecordViewModel, ActivityRechargeKbRecordBinding>(R.layout.activity_recharge_kb_record) {

    /** The user's K-coin recharges (VipCommonUtils.fetchVipTicketsRecords, ten a page). */
    class RechargeKbRecordViewModel : RecordListViewModel(NetUrl.TICKETS_RECORDS) {
        override suspend fun fetch(page: Int): RecordPage {
            // A missing list from the response becomes an empty list, so an empty page is returned
            // instead of failing.
            val list = VipCommonUtils.fetchVipTicketsRecords(page).await().list.orEmpty()
            // More pages are assumed only when this page is full: 10 records gives true and 7
            // gives false. When the last page holds exactly 10 records, one more request is made,
            // and it comes back empty. The fourth RecordItem field is always passed as null here.
            return RecordPage(list.map { RecordItem(it.id, it.title, it.desc, null, it.created_at) }, list.size >= 10)
        }
    }

    var recordAdapter: BindingAdapter? = null
    /**
     * This is true from the start of load() until pageState emits again. It keeps a refresh and a
     * load-more from overlapping.
     */
    var loading = false

    override fun statPageName(): String = "page_recharge_record"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "充值记录"
        binding.titleBar.ivBack.setOnClickListener(ActivityClickListener(this, 2))
        recordAdapter = binding.recyclerView.setupRecordList()
        binding.refreshLayout.onRefresh { load(true) }
        binding.refreshLayout.onLoadMore { load(false) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(this, ActivityUpdateObserver(this, 12))
        viewModel.pageState.observe(this, ActivityDataObserver(this, 6))
        // The flag is cleared on any pageState value, whether the load worked or failed. If
        // pageState never emits, every later load() call is dropped.
        viewModel.pageState.observe(this) { loading = false }
        viewModel.empty.observe(this, ObserverDispatcher2(24, this))
    }

    override fun initData() {
        // The first page goes through the same guard as pull-to-refresh.
        load(true)
    }

    private fun load(first: Boolean) {
        // A call made while a request is still running is ignored. For example, pulling to refresh
        // during a load-more sends nothing.
        if (loading) return
        loading = true
        if (first) viewModel.refresh() else viewModel.loadMore()
    }

    override fun showLoadingUi() {
        binding.easylayout.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.easylayout.showError(errMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
