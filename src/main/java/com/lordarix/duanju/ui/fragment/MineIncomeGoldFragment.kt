/*
 * Shows the gold-coin records list, paged through RecordListViewModel from GLOD_RECORDS. Each page
 * of records is gathered in shown, and a copy goes through shownData to ObserverDispatcher case
 * 27. Page state and the empty signal go to their own observers. Pull-down refreshes and the first
 * load go through refresh, which sets isRefreshing before asking for page 1.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.MutableLiveData
import app.ui.listener.MultiCaseObserver
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentMineIncomeGoldBinding
import com.lordarix.duanju.ui.activity.setupRecordList
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel

/**
 * 收益记录：金币流水（GLOD_RECORDS），下拉刷新、上拉加载更多；由 MineIncomeActivity 承载。
 */
class MineIncomeGoldFragment :
    BaseFragment<MineIncomeGoldFragment.MineIncomeGoldViewModel, FragmentMineIncomeGoldBinding>(R.layout.fragment_mine_income_gold) {

    class MineIncomeGoldViewModel : RecordListViewModel(NetUrl.GLOD_RECORDS)

    @JvmField
    var adapter: BindingAdapter? = null

    /** true while a pull-down refresh is running; cleared when a refresh fails. */
    @JvmField
    var isRefreshing = false

    /** Every record loaded so far; a first page replaces it, later pages are appended. */
    private val shown = ArrayList<Any?>()
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        adapter = binding.rvRecord.setupRecordList()
        // A pull-down goes through refresh so isRefreshing is set; loading more leaves the flag
        // untouched.
        binding.refreshLayout.onRefresh { this@MineIncomeGoldFragment.refresh() }
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(viewLifecycleOwner) { page ->
            if (viewModel.page == 1) shown.clear()
            shown.addAll(page)
            // A copy is published so the observer never holds the list that later pages change.
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, ObserverDispatcher(27, this))
        viewModel.pageState.observe(viewLifecycleOwner, SwitchObserver(29, this))
        viewModel.empty.observe(viewLifecycleOwner, MultiCaseObserver(this, 10))
    }

    override fun initData() {
        refresh()
    }

    /**
     * isRefreshing is set before the request starts, so it is already true when any result
     * arrives.
     */
    private fun refresh() {
        isRefreshing = true
        viewModel.refresh()
    }

    companion object {
        const val defaultIndex = 0
    }
}
