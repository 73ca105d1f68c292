/*
 * Lists the K-coins the user spent, page by page. The shared RecordListViewModel paging is given a
 * fetch for kb_record type 2. Refresh and load-more both go through load, which ignores new calls
 * while isRequesting is set. Any pageState value clears that flag again.
 */
package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityKbConsumptionRecordActivityBinding
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import com.lordarix.duanju.ui.viewmodel.RecordPage
import unnamed.VipCommonUtils
import app.listeners.MultiObserver

/** K-coin spending records: paged, pull to refresh, load more. */
class KbConsumptionRecordActivityActivity :
    BaseActivity<KbConsumptionRecordActivityActivity.KbConsumptionRecordViewModel, ActivityKbConsumptionRecordActivityBinding>(
        R.layout.activity_kb_consumption_record_activity
    ) {

    /** The K-coins the user spent (kb_record type 2). */
    class KbConsumptionRecordViewModel : RecordListViewModel(NetUrl.VIDEO_DETAIL_RED_PACKAGE) {
        override suspend fun fetch(page: Int): RecordPage {
            val items = VipCommonUtils.fetchKbRecordList(2, page, PAGE_SIZE).await().items.orEmpty()
            // Amounts are shown as the server sends them, with no added sign; a page shorter than
            // PAGE_SIZE is the last.
            return RecordPage(items.map { RecordItem(0, it.title, null, it.amount.toString(), it.created_at) }, items.size >= PAGE_SIZE)
        }
    }

    @JvmField
    var adapter: BindingAdapter? = null
    var isRequesting = false

    override fun statPageName(): String = "page_kb_consumption_record"

    override fun initView() {
        adapter = binding.recyclerView.setupRecordList()
        binding.refreshLayout.onRefresh { load(true) }
        binding.refreshLayout.onLoadMore { load(false) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(this, MultiObserver(3, this))
        viewModel.pageState.observe(this, ActivityDataObserver(this, 2))
        // Cleared on every pageState value, so after a page or an error the next pull or load-more
        // goes through.
        viewModel.pageState.observe(this) { isRequesting = false }
        viewModel.empty.observe(this, ActivityUpdateObserver(this, 2))
    }

    override fun initData() {
        load(true)
    }

    private fun load(first: Boolean) {
        // A pull or load-more that arrives while a request runs is dropped.
        if (isRequesting) return
        isRequesting = true
        if (first) viewModel.refresh() else viewModel.loadMore()
    }

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
