package com.lordarix.duanju.ui.fragment

import android.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.ui.listener.MultiCaseObserver
import com.bumptech.glide.Glide
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.CollectTheaterBean
import com.lordarix.duanju.databinding.FragmentCollectTheaterBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.MineCollectTheaterViewModel
import observers.ChangeObserver

/**
 * 追剧页 > 追剧：追的短剧（COLLECT_TAB_COLLECT_LIST），分页加载；点击播放，长按取消追剧。
 */
class CollectTheaterFragment :
    BaseFragment<MineCollectTheaterViewModel, FragmentCollectTheaterBinding>(R.layout.fragment_collect_theater) {

    /** true once the first list came back. */
    var isDataLoaded = false

    private val shown = ArrayList<Any?>()
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        binding.rvCollect.grid(3).setup {
            addType<CollectTheaterBean>(R.layout.item_theater_sub_list_cover)
            onBind {
                val bean = getModel<CollectTheaterBean>()
                val row = getBinding<ItemTheaterSubListCoverBinding>()
                row.tvTitle.text = bean.title.orEmpty()
                row.tvDesc.text = if (bean.is_over == 2) "${bean.current_num}集全" else "更新至${bean.current_num}集"
                Glide.with(row.ivCover).load(bean.image).into(row.ivCover)
                row.root.setOnClickListener {
                    ShortVideoActivity2.openPlayDetail(bean.theater_parent_id, FROM_TYPE_COLLECT, bean.title)
                }
                row.root.setOnLongClickListener {
                    AlertDialog.Builder(context)
                        .setMessage("确定不再追《${bean.title.orEmpty()}》吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定") { _, _ ->
                            viewModel.deleteCollect(arrayListOf(bean.theater_parent_id.toString()), false)
                        }
                        .show()
                    true
                }
            }
        }
        binding.refreshLayout.onRefresh { viewModel.collectRefresh() }
        binding.refreshLayout.onLoadMore { viewModel.collectLoadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.collectList.observe(viewLifecycleOwner) { page ->
            if (viewModel.refreshing) shown.clear()
            shown.addAll(page)
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, ChangeObserver(7, this))
        viewModel.refreshState.observe(viewLifecycleOwner, ObserverDispatcher(20, this))
        viewModel.loadMoreState.observe(viewLifecycleOwner, MultiCaseObserver(this, 2))
        viewModel.emptyState.observe(viewLifecycleOwner) { empty ->
            if (empty) {
                shown.clear()
                binding.rvCollect.models = emptyList()
                binding.statusView.showEmpty("还没有追的剧，去剧场看看吧")
            } else {
                binding.statusView.showContent()
            }
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) { viewModel.collectRefresh() }
    }

    override fun onResume() {
        super.onResume()
        // Follows change while other pages are open, so the list is loaded again on every return.
        viewModel.collectRefresh()
    }

    companion object {
        const val defaultIndex = 0

        /** The player's from_type for dramas opened from the collect tab. */
        const val FROM_TYPE_COLLECT = 3
    }
}
