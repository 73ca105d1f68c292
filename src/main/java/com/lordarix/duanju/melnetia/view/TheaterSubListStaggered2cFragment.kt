package com.lordarix.duanju.melnetia.view

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.melnetia.listener.StateObserver
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.brv.utils.staggered
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListNormal3cWithTopViewModel

/**
 * A theater category feed as a two-column staggered cover list with pull to refresh and load
 * more; after a refresh the list goes back to its top. A cover opens the player.
 */
class TheaterSubListStaggered2cFragment :
    TheaterSubBaseFragment<TheaterSubListNormal3cWithTopViewModel, FragmentTheaterSublistBinding>(
        R.layout.fragment_theater_sublist
    ), TheaterSubListBaseFragment {

    private val tabName: String
        get() = arguments?.getString(KEY_CLASS_NAME) ?: ""

    /** Whether the running load started from page 1. */
    private var refreshing = false

    /** Whether more pages remain after the last load. */
    private var hasMore = true

    /** Set after a first page arrived; StateObserver then settles the refresh layout. */
    private val refreshed = MutableLiveData<Boolean>()

    override fun isBannerEnabled(): Boolean = false

    override fun getPageType(): Int = arguments?.getInt(KEY_PAGE_MODE) ?: 0

    override fun initView() {
        viewModel.classId = arguments?.getInt(KEY_CATE_ID) ?: 0
        binding.rv.staggered(2).setup {
            theaterCovers(viewModel, tabName)
        }
        binding.refreshLayout.setOnRefreshListener { loadData() }
        binding.refreshLayout.setOnLoadMoreListener {
            refreshing = false
            viewModel.loadMore()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.listData.observe(viewLifecycleOwner, ObserverDispatcher2(13, this))
        viewModel.pageState.observe(viewLifecycleOwner) { (success, more) ->
            hasMore = more
            if (refreshing) {
                refreshed.value = success
            } else {
                binding.refreshLayout.finishLoadMore(0, success, !more)
            }
        }
        refreshed.observe(viewLifecycleOwner, StateObserver(3, this))
    }

    /** After a refresh has been settled: the footer shows whether further pages remain. */
    fun onListRefreshed() {
        binding.refreshLayout.setNoMoreData(!hasMore)
    }

    override fun initData() {
        loadData()
    }

    override fun loadData() {
        refreshing = true
        viewModel.loadData()
    }

    override fun refreshList() {
        if (isPrepared()) loadData()
    }

    companion object {
        private const val KEY_CATE_ID = "key_first_cate_id"
        private const val KEY_CLASS_NAME = "key_class_name"
        private const val KEY_PAGE_MODE = "key_page_mode"

        /** Shows [list] (the whole feed loaded so far). */
        fun onGetTheaterListChanged(fragment: TheaterSubListStaggered2cFragment, list: List<*>) {
            fragment.binding.rv.models = list
        }

        /** The feed of the category [firstCateId] named [className]; [pageMode] is the theater page's mode. */
        fun newInstance(firstCateId: Int, className: String?, pageMode: Int) =
            TheaterSubListStaggered2cFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CATE_ID, firstCateId)
                    putString(KEY_CLASS_NAME, className)
                    putInt(KEY_PAGE_MODE, pageMode)
                }
            }
    }
}
