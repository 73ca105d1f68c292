/*
 * Shows the shelf of collected books. The fragment keeps its own list of shown books, built page
 * by page from bookList; a refresh empties it first. Each change is published as a copy through
 * shownData. An edit mode, switched by editMode, lets books be selected, all selected or deleted.
 * A finished delete leaves edit mode and reloads from the first page.
 */
package com.lordarix.duanju.ui.fragment

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.ui.listener.MultiCaseObserver
import com.bumptech.glide.Glide
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentCollectBookBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.ui.viewmodel.MineCollectBookViewModel
import entity.CollectBookItem
import observers.ChangeObserver

/**
 * 追剧页 > 书架：收藏的书籍，分页加载；编辑模式下可选择并删除。
 */
class CollectBookFragment :
    BaseFragment<MineCollectBookViewModel, FragmentCollectBookBinding>(R.layout.fragment_collect_book) {

    /** true while a pull-down refresh is running. */
    var isRefreshing = false

    /** true once the first list came back. */
    var isDataLoaded = false

    /**
     * All pages loaded so far. Select-all, delete and leaving edit mode act on these items.
     */
    private val shown = ArrayList<Any?>()
    /**
     * Gets a fresh copy on each change, so later pages do not alter a list already handed out.
     */
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        // Three covers per row.
        binding.rvCollectBook.grid(3).setup {
            addType<CollectBookItem>(R.layout.item_theater_sub_list_cover)
            onBind {
                val item = getModel<CollectBookItem>()
                val row = getBinding<ItemTheaterSubListCoverBinding>()
                row.tvTitle.text = item.title.orEmpty()
                // toggleMode is the adapter's toggle state, set by onEditModeChanged. Outside edit
                // mode the text is cleared.
                row.tvDesc.text = if (toggleMode) (if (item.selected) "已选择" else "未选择") else ""
                Glide.with(row.ivCover).load(item.cover).into(row.ivCover)
                row.root.setOnClickListener {
                    // Outside edit mode a tap on a cover does nothing here.
                    if (toggleMode) {
                        item.selected = !item.selected
                        // Redraws only this cell, to update its selection text.
                        notifyItemChanged(layoutPosition)
                    }
                }
            }
        }
        binding.refreshLayout.onRefresh {
            this@CollectBookFragment.isRefreshing = true
            viewModel.collectRefresh()
        }
        binding.refreshLayout.onLoadMore { viewModel.collectLoadMore() }
        // A null editMode counts as off, so the first tap enters edit mode.
        binding.tvEdit.setOnClickListener { viewModel.editMode.value = viewModel.editMode.value != true }
        binding.tvSelectAll.setOnClickListener {
            // If any book is unselected, all become selected; otherwise all are cleared. For
            // example, with 2 of 3 selected a tap selects all 3, and the next tap clears them. An
            // empty shelf stays empty.
            val all = shown.filterIsInstance<CollectBookItem>().any { !it.selected }
            shown.filterIsInstance<CollectBookItem>().forEach { it.selected = all }
            binding.rvCollectBook.bindingAdapter.notifyDataSetChanged()
        }
        binding.tvDelete.setOnClickListener {
            // With nothing selected, a toast is shown and no request is sent.
            val ids = shown.filterIsInstance<CollectBookItem>().filter { it.selected }.map { it.id }
            if (ids.isEmpty()) showToast("请选择需要删除的内容") else viewModel.deleteBooks(ids)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // A page that came from a refresh replaces the list; any other page is appended. For
        // example, 20 books plus a page of 20 gives 40.
        viewModel.bookList.observe(viewLifecycleOwner) { page ->
            if (viewModel.refreshing) shown.clear()
            shown.addAll(page)
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, ChangeObserver(6, this))
        viewModel.refreshState.observe(viewLifecycleOwner, ObserverDispatcher(18, this))
        viewModel.loadMoreState.observe(viewLifecycleOwner, MultiCaseObserver(this, 0))
        // Only true acts: both the kept list and the grid are emptied before the empty view shows.
        viewModel.emptyState.observe(viewLifecycleOwner) { empty ->
            if (empty) {
                shown.clear()
                binding.rvCollectBook.models = emptyList()
                binding.statusView.showEmpty("书架空空如也")
            }
        }
        viewModel.editMode.observe(viewLifecycleOwner, SwitchObserver(21, this))
        // Any delete result ends editing and reloads from the first page.
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            viewModel.editMode.value = false
            viewModel.collectRefresh()
        }
    }

    override fun initData() {
        // The first load is marked as a refresh.
        isRefreshing = true
        viewModel.collectRefresh()
    }

    companion object {
        const val defaultIndex = 0

        /** Enters or leaves the edit mode: the delete bar shows and the covers show their check state. */
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun onEditModeChanged(fragment: CollectBookFragment, editing: Boolean) {
            fragment.binding.editLayout.isVisible = editing
            fragment.binding.tvEdit.text = if (editing) "完成" else "编辑"
            // Leaving edit mode clears every selection, so the next edit starts with nothing
            // selected.
            if (!editing) fragment.shown.filterIsInstance<CollectBookItem>().forEach { it.selected = false }
            val adapter = fragment.binding.rvCollectBook.bindingAdapter
            adapter.toggle(editing)
            // A full redraw is needed because each cell's text depends on the edit mode.
            adapter.notifyDataSetChanged()
        }
    }
}
