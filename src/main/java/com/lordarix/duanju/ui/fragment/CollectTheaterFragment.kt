/*
 * Shows the followed dramas and collections as a three-column cover grid that the view model fills
 * page by page, with an empty-state row and a footer row spanning the full width. Pull-down and
 * load-more call the view model. Its list, refresh, load-more, empty and delete results come back
 * through LiveData to shared observer classes, whose number argument picks the case. Removing a
 * follow takes two steps: the long-press dialog stores the row in deletingItem, then sends the
 * delete, so the row is stored before the answer can arrive.
 */
package com.lordarix.duanju.ui.fragment

import android.app.AlertDialog
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.listener.ActionClickListener
import app.ui.listener.MultiCaseObserver
import app.ui.listener.TheaterCollectObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentCollectTheaterBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.CollectTabFragmentViewModel
import com.lordarix.duanju.ui.viewmodel.CollectTheaterFragmentViewModel
import model.CollectEmptyItem
import model.CollectFooterItem
import model.CollectGroupItem
import model.CollectTheaterItem
import observers.ChangeObserver

/**
 * 追剧页 > 追剧：追的短剧与合集（COLLECT_TAB_COLLECT_LIST），分页加载；点击播放，长按取消追剧；
 * 没有追剧时显示空项，其按钮去剧场。
 */
class CollectTheaterFragment :
    BaseFragment<CollectTheaterFragmentViewModel, FragmentCollectTheaterBinding>(R.layout.fragment_collect_theater) {

    /** true once the first list came back. */
    var isDataLoaded = false

    /** The collect tab's view model (its refreshing flag), shared with CollectTabFragment. */
    @JvmField
    val tabViewModel: Lazy<CollectTabFragmentViewModel> =
        lazy { ViewModelProvider(requireParentFragment())[CollectTabFragmentViewModel::class.java] }

    /** The follow being deleted: TheaterCollectObserver takes it off the list once the delete answered. */
    @JvmField
    var deletingItem: CollectTheaterItem? = null

    override fun initView() {
        // Each row has three spans. A drama or group cover takes one span, so three covers share a
        // row; any other row takes all three, so the empty and footer rows stand alone. For models
        // [drama, drama, group, footer], the first three fill one row and the footer gets the
        // next.
        binding.rvCollect.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before setup attaches the BindingAdapter, or for a position past the models,
                    // model is null and the row takes the full width of 3.
                    val model = (binding.rvCollect.adapter as? BindingAdapter)?.models?.getOrNull(position)
                    return if (model is CollectTheaterItem || model is CollectGroupItem) 1 else 3
                }
            }
        }
        binding.rvCollect.setup {
            // Dramas and groups share one cover layout, so both bind
            // ItemTheaterSubListCoverBinding below.
            addType<CollectTheaterItem>(R.layout.item_theater_sub_list_cover)
            addType<CollectGroupItem>(R.layout.item_theater_sub_list_cover)
            addType<CollectEmptyItem>(R.layout.layout_fragment_collect_empty_item)
            addType<CollectFooterItem>(R.layout.layout_fragment_collect_more_item)
            onBind {
                // Each model type fills its views differently; a type not listed here is left
                // unbound.
                when (val model = getModel<Any>()) {
                    is CollectTheaterItem -> {
                        val row = getBinding<ItemTheaterSubListCoverBinding>()
                        row.tvTitle.text = model.title.orEmpty()
                        row.tvDesc.text = "${model.historyTitle} · ${model.bottomTitle}"
                        Glide.with(row.ivCover).load(model.cover).into(row.ivCover)
                        row.root.setOnClickListener {
                            ShortVideoActivity2.openPlayDetail(model.theaterId, FROM_TYPE_COLLECT, model.title)
                        }
                        row.root.setOnLongClickListener {
                            AlertDialog.Builder(context)
                                .setMessage("确定不再追《${model.title.orEmpty()}》吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定") { _, _ ->
                                    deletingItem = model
                                    viewModel.deletePreCollect(model.theaterId)
                                }
                                .show()
                            // Returning true consumes the long press, so the row's click, which
                            // opens the player, does not also fire.
                            true
                        }
                    }
                    is CollectGroupItem -> {
                        val row = getBinding<ItemTheaterSubListCoverBinding>()
                        row.tvTitle.text = model.title.orEmpty()
                        row.tvDesc.text = model.subTitle
                        Glide.with(row.ivCover).load(model.cover).into(row.ivCover)
                        row.root.setOnClickListener {
                            // A group opens the collection page by route, passing its setId as
                            // collected_collection_id.
                            ARouter.getInstance().build("/app/collected/collection")
                                .withInt("collected_collection_id", model.setId).navigation()
                        }
                    }
                    is CollectEmptyItem -> itemView.findViewById<TextView>(R.id.tvGoTheater)!!
                        .setOnClickListener(ActionClickListener(this@CollectTheaterFragment, 0))
                    is CollectFooterItem -> itemView.findViewById<TextView>(R.id.tvMore)!!.text = model.text
                }
            }
        }
        // Pull-down calls collectRefresh and load-more calls collectLoadMore; their results arrive
        // through the LiveData observed in initObserver.
        binding.refreshLayout.onRefresh { viewModel.collectRefresh() }
        binding.refreshLayout.onLoadMore { viewModel.collectLoadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        // Every observer is tied to viewLifecycleOwner, so results stop reaching the bindings once
        // the view is destroyed. Empty and delete results share TheaterCollectObserver, told apart
        // by cases 0 and 1.
        viewModel.listLiveData.observe(viewLifecycleOwner, ChangeObserver(7, this))
        viewModel.refreshState.observe(viewLifecycleOwner, ObserverDispatcher(20, this))
        viewModel.loadMoreState.observe(viewLifecycleOwner, MultiCaseObserver(this, 2))
        viewModel.emptyLiveData.observe(viewLifecycleOwner, TheaterCollectObserver(this, 0))
        viewModel.deleteResult.observe(viewLifecycleOwner, TheaterCollectObserver(this, 1))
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
