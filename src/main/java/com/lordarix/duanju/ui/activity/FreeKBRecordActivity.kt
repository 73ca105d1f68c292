/*
 * Lists the K-coins the user got for free, page by page. The view model supplies only fetch;
 * RecordListViewModel runs the paging and publishes records, pageState and empty, which the
 * activity observes. isScrollToLoad stops load-more requests once the last page is in, and a pull
 * to refresh sets it back.
 */
package com.lordarix.duanju.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityFreeKbRecordBinding
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import com.lordarix.duanju.ui.viewmodel.RecordPage
import unnamed.VipCommonUtils
import app.listeners.MultiObserver
import app.listeners.SwitchClickListener

/** Records of K-coins earned for free (/app/freeKbRecord): paged, pull to refresh, load more. */
@Route(path = "/app/freeKbRecord")
class FreeKBRecordActivity :
    BaseActivity<FreeKBRecordActivity.FreeKbRecordViewModel, ActivityFreeKbRecordBinding>(R.layout.activity_free_kb_record) {

    /** The K-coins the user got for free (kb_record type 3: sign-in, tasks, recharge gifts). */
    class FreeKbRecordViewModel : RecordListViewModel(NetUrl.VIDEO_DETAIL_RED_PACKAGE) {
        override suspend fun fetch(page: Int): RecordPage {
            val items = VipCommonUtils.fetchKbRecordList(3, page, PAGE_SIZE).await().items.orEmpty()
            // A page with fewer than PAGE_SIZE entries counts as the last. Each amount gets a plus
            // sign, so 5 shows as "+5".
            return RecordPage(items.map { RecordItem(0, it.title, null, "+${it.amount}", it.created_at) }, items.size >= PAGE_SIZE)
        }
    }

    @JvmField
    var adapter: BindingAdapter? = null

    /** False once the last page is loaded, so scrolling asks for no more pages. */
    var isScrollToLoad = true

    override fun statPageName(): String = "page_free_kb_record"

    override fun showToolBar(): Boolean = true

    override fun initView() {
        mToolbar.setCenterTitle("赠送记录")
        mToolbar.setBackClickListener(SwitchClickListener(1, this))
        adapter = binding.recyclerView.setupRecordList()
        binding.refreshLayout.onRefresh {
            // Reset before refreshing, so scrolling can load pages again after a pull.
            isScrollToLoad = true
            viewModel.refresh()
        }
        binding.refreshLayout.onLoadMore {
            // After the last page, load-more is finished at once without a request.
            if (isScrollToLoad) viewModel.loadMore() else binding.refreshLayout.finishLoadMore()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(this, ActivityDataObserver(this, 1))
        viewModel.pageState.observe(this, ObserverDispatcher2(17, this))
        // Only a pageState whose first value is true and second false turns scrolling off; only a
        // refresh turns it back on.
        viewModel.pageState.observe(this) { if (it.first && !it.second) isScrollToLoad = false }
        viewModel.empty.observe(this, MultiObserver(2, this))
    }

    override fun initData() {
        viewModel.refresh()
    }

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The page's back action. */
        @JvmStatic
        fun handleClick(activity: FreeKBRecordActivity) {
            activity.finish()
        }
    }
}
