/*
 * Shows the cash records list, paged through RecordListViewModel from MONEY_RECORDS. Pages are
 * gathered in shown, and a copy goes through shownData to ChangeObserver case 13. pageState ends
 * the refresh layout's refresh or load-more, and the empty signal shows the empty view.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.MutableLiveData
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentMineIncomeMoneyBinding
import com.lordarix.duanju.ui.activity.setupRecordList
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import observers.ChangeObserver

/**
 * 收益记录：现金流水（MONEY_RECORDS），下拉刷新、上拉加载更多；由 MineIncomeActivity 承载。
 */
class MineIncomeMoneyFragment :
    BaseFragment<MineIncomeMoneyFragment.MineIncomeMoneyViewModel, FragmentMineIncomeMoneyBinding>(R.layout.fragment_mine_income_money) {

    class MineIncomeMoneyViewModel : RecordListViewModel(NetUrl.MONEY_RECORDS)

    var adapter: BindingAdapter? = null

    /** Every record loaded so far; a first page replaces it, later pages are appended. */
    private val shown = ArrayList<Any?>()
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        adapter = binding.rvRecord.setupRecordList()
        binding.refreshLayout.onRefresh { viewModel.refresh() }
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(viewLifecycleOwner) { page ->
            if (viewModel.page == 1) shown.clear()
            shown.addAll(page)
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, ChangeObserver(13, this))
        // success and hasMore go straight to finish, which ends whichever refresh or load-more is
        // running.
        viewModel.pageState.observe(viewLifecycleOwner) { (success, hasMore) ->
            binding.refreshLayout.finish(success, hasMore)
        }
        viewModel.empty.observe(viewLifecycleOwner, ObserverDispatcher(28, this))
        // This observer ignores the emitted value, so any emission of empty shows the empty view.
        viewModel.empty.observe(viewLifecycleOwner) { binding.statusView.showEmpty("暂无记录") }
    }

    override fun initData() {
        viewModel.refresh()
    }

    companion object {
        const val defaultIndex = 0
    }
}
