/*
 * Shows the user's favourite books in a three-column grid, loaded page by page, with an edit mode
 * for selecting and deleting them. Selection lives in each CollectBookItem's selected flag. Row
 * taps, the adapter's onChecked and the select-all button set it, and getSelectedIds reads it back
 * for deleteBooks. The editMode LiveData drives the edit bar, the adapter's toggle mode and the
 * clearing of selections; a finished delete leaves edit mode and reloads from page 1.
 */
package com.lordarix.duanju.ui.fragment

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import app.ui.listener.MultiCaseObserver
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentMineCollectBookBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.ui.viewmodel.MineCollectBookViewModel
import entity.CollectBookItem

/**
 * 我的追剧 > 书籍：收藏的书籍，分页加载；编辑模式下可选择、全选并删除。
 */
class MineCollectBookFragment :
    BaseFragment<MineCollectBookViewModel, FragmentMineCollectBookBinding>(R.layout.fragment_mine_collect_book) {

    /** The adapter's models: every loaded book. */
    @JvmField
    val items = ArrayList<Any>()

    /** Whether every book is selected (select-all was tapped). */
    @JvmField
    var isSelectMode = false

    var adapter: BindingAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        adapter = binding.rvCollectList.grid(3).setup {
            addType<CollectBookItem>(R.layout.item_theater_sub_list_cover)
            onBind {
                val item = getModel<CollectBookItem>()
                val row = getBinding<ItemTheaterSubListCoverBinding>()
                row.tvTitle.text = item.title.orEmpty()
                // The select state shows only in toggle mode; otherwise the text is empty.
                row.tvDesc.text = if (toggleMode) (if (item.selected) "已选择" else "未选择") else ""
                Glide.with(row.ivCover).load(item.cover).into(row.ivCover)
                // Outside toggle mode a tap does nothing; inside it, the tap flips the book and
                // rebinds only its row.
                row.root.setOnClickListener {
                    if (toggleMode) {
                        item.selected = !item.selected
                        notifyItemChanged(layoutPosition)
                    }
                }
            }
            // Models that are not CollectBookItem are skipped by the safe cast.
            onChecked { position, checked, _ ->
                (getModel<Any?>(position) as? CollectBookItem)?.selected = checked
                notifyItemChanged(position)
            }
        }
        adapter?.models = items
        binding.refreshLayout.onRefresh { viewModel.collectRefresh() }
        binding.refreshLayout.onLoadMore { viewModel.collectLoadMore() }
        // A null editMode counts as off, so the first tap turns edit mode on.
        binding.tvEdit.setOnClickListener { viewModel.editMode.value = viewModel.editMode.value != true }
        binding.tvSelectAll.setOnClickListener {
            // Single-row taps never change isSelectMode, so after select-all and one row
            // unselected, the next tap clears every row. Example: with 5 books and none selected,
            // a tap selects all 5 and the next tap clears all 5.
            isSelectMode = !isSelectMode
            items.forEach { (it as CollectBookItem).selected = isSelectMode }
            adapter?.notifyDataSetChanged()
        }
        binding.tvDelete.setOnClickListener {
            val ids = getSelectedIds()
            // With nothing selected only a toast shows, and no delete request is sent.
            if (ids.isEmpty()) showToast("请选择需要删除的内容") else viewModel.deleteBooks(ids)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        viewModel.bookList.observe(viewLifecycleOwner, MultiCaseObserver(this, 8))
        viewModel.refreshState.observe(viewLifecycleOwner, ObserverDispatcher(26, this))
        viewModel.loadMoreState.observe(viewLifecycleOwner, ObserverDispatcher(26, this))
        // Only a true value clears the items and shows the empty view; false leaves the list as it
        // is.
        viewModel.emptyState.observe(viewLifecycleOwner) { empty ->
            if (empty) {
                items.clear()
                adapter?.notifyDataSetChanged()
                binding.stateLayout.showEmpty("暂无收藏的书籍")
            }
        }
        viewModel.editMode.observe(viewLifecycleOwner) { editing ->
            binding.editLayout.isVisible = editing
            binding.tvEdit.text = if (editing) "完成" else "编辑"
            // Leaving edit mode clears every selection and isSelectMode, so the next edit session
            // starts with nothing selected.
            if (!editing) {
                isSelectMode = false
                items.forEach { (it as CollectBookItem).selected = false }
            }
            adapter?.toggle(editing)
            adapter?.notifyDataSetChanged()
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            // Setting edit mode off here dispatches to the editMode observer above, which clears
            // the selections before the list reloads.
            viewModel.editMode.value = false
            refreshList()
        }
    }

    override fun initData() {
        refreshList()
    }

    /** Loads the list again from page 1. */
    fun refreshList() {
        viewModel.collectRefresh()
    }

    /** The ids of the selected books. */
    fun getSelectedIds(): List<String> =
        items.filterIsInstance<CollectBookItem>().filter { it.selected }.map { it.id }

    companion object {
        const val defaultIndex = 0
    }
}
