package com.lordarix.duanju.melnetia.view

import app.melnetia.listener.SubListRefreshListener
import android.os.Bundle
import androidx.lifecycle.map
import app.melnetia.listener.LockParentTouchListener
import app.melnetia.listener.StateObserver
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListNormal3cWithTopViewModel

/**
 * A theater category feed without the top list: the dramas of the category as a three-column
 * cover grid with pull to refresh and load more; a cover opens the player.
 */
class TheaterSubListNormal3cFragment :
    TheaterSubBaseFragment<TheaterSubListNormal3cWithTopViewModel, FragmentTheaterSublistBinding>(
        R.layout.fragment_theater_sublist
    ), TheaterSubListBaseFragment {

    private val tabName: String
        get() = arguments?.getString(KEY_CLASS_NAME) ?: ""

    override fun isBannerEnabled(): Boolean = false

    override fun getPageType(): Int = arguments?.getInt(KEY_PAGE_MODE) ?: 0

    override fun initView() {
        viewModel.classId = arguments?.getInt(KEY_CATE_ID) ?: 0
        binding.rv.grid(3).setup {
            theaterCovers(viewModel, tabName)
        }
        // A drag that starts on the grid stays with it (the category pager does not take it).
        binding.rv.setOnTouchListener(LockParentTouchListener(this))
        binding.refreshLayout.setOnRefreshListener(SubListRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        // listData holds the whole feed loaded so far, and StateObserver appends what it gets, so
        // the shown list is emptied first (observers of one LiveData run in the order added).
        viewModel.listData.observe(viewLifecycleOwner) { binding.rv.bindingAdapter.models = ArrayList<Any?>() }
        viewModel.listData.observe(viewLifecycleOwner, StateObserver(1, this))
        viewModel.pageState.observe(viewLifecycleOwner) { (success, _) ->
            binding.refreshLayout.finishRefresh(success)
        }
        // After each page: the load-more footer finishes and stays enabled while pages remain.
        viewModel.pageState.map { it.second }.observe(viewLifecycleOwner, ObserverDispatcher2(11, this))
    }

    override fun initData() {
        loadData()
    }

    override fun loadData() {
        viewModel.loadData()
    }

    override fun refreshList() {
        if (isPrepared()) loadData()
    }

    companion object {
        private const val KEY_CATE_ID = "key_first_cate_id"
        private const val KEY_CLASS_NAME = "key_class_name"
        private const val KEY_PAGE_MODE = "key_page_mode"

        /** The feed of the category [firstCateId] named [className]; [pageMode] is the theater page's mode. */
        fun newInstance(firstCateId: Int, className: String?, pageMode: Int) =
            TheaterSubListNormal3cFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CATE_ID, firstCateId)
                    putString(KEY_CLASS_NAME, className)
                    putInt(KEY_PAGE_MODE, pageMode)
                }
            }
    }
}
