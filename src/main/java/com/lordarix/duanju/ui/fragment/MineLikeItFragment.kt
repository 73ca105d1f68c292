/*
 * Shows the dramas the user has liked as a paged list, each row opening the drama from its first
 * episode. RecordListViewModel loads LIKEIT_THEATER_LIST pages into records. These are gathered in
 * shown as RecordItems and passed as a copy through shownData to ChangeObserver case 14. An empty
 * signal sets showEmpty and shows the empty view.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.MutableLiveData
import app.ui.listener.MultiCaseObserver
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentMineLikeitBinding
import com.lordarix.duanju.databinding.ItemUiaRecordBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import model.SpannableUtils
import observers.ChangeObserver

/**
 * 我喜欢的短剧（LIKEIT_THEATER_LIST）：分页列表，点击进入播放页。
 */
class MineLikeItFragment :
    BaseFragment<MineLikeItFragment.MineLikeItViewModel, FragmentMineLikeitBinding>(R.layout.fragment_mine_likeit) {

    class MineLikeItViewModel : RecordListViewModel(NetUrl.LIKEIT_THEATER_LIST)

    var adapter: BindingAdapter? = null

    /** true once page 1 came back empty; cleared when a refresh fails. */
    @JvmField
    var showEmpty = false

    /**
     * Every record shown so far: page 1 replaces it, later pages are appended.
     */
    private val shown = ArrayList<Any?>()
    /**
     * Gets a new copy of shown each time, so its observer never holds the list later pages change.
     */
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        adapter = binding.rvLikeIt.linear().setup {
            addType<RecordItem>(R.layout.item_uia_record)
            onBind {
                val item = getModel<RecordItem>()
                val row = getBinding<ItemUiaRecordBinding>()
                row.tvTitle.text = item.title.orEmpty()
                row.tvDesc.text = item.desc.orEmpty()
                row.tvTime.text = item.create_time.orEmpty()
                // The amount text is set empty; rows in this list show no amount.
                row.tvAmount.text = ""
                // The like list's click (FragmentClickListener2 branch 1) plays from the first episode.
                row.root.setOnClickListener(FragmentClickListener2(this@MineLikeItFragment, SpannableUtils(item.id, item.title, 1), this, 1))
            }
        }
        binding.refreshLayout.onRefresh { viewModel.refresh() }
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        // Example: pages of 20 and 5 records give 25 rows; a refresh back to page 1 clears them
        // first.
        viewModel.records.observe(viewLifecycleOwner) { page ->
            if (viewModel.page == 1) shown.clear()
            shown.addAll(page)
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, ChangeObserver(14, this))
        viewModel.pageState.observe(viewLifecycleOwner, MultiCaseObserver(this, 11))
        // The value is ignored, so any emission sets showEmpty and shows the empty view.
        viewModel.empty.observe(viewLifecycleOwner) {
            showEmpty = true
            binding.statusView.showEmpty("暂无喜欢的短剧")
        }
    }

    override fun initData() {
        viewModel.refresh()
    }

    companion object {
        /** The player's from_type for dramas opened from the Me-tab lists. */
        const val FROM_TYPE_MINE = 7

        /** Loads the list again from page 1. */
        fun refreshList(fragment: MineLikeItFragment) {
            fragment.viewModel.refresh()
        }
    }
}
