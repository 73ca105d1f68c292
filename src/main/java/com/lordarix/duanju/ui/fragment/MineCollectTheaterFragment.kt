/*
 * Shows the dramas the user follows in a three-column grid, loaded page by page, with an edit mode
 * for checking dramas and removing them. Each CollectTheaterBean carries is_edit, which picks the
 * row text, and checked, which the adapter's onChecked keeps. allChecked mirrors the adapter's
 * all-checked state. A tap on ivEdit first runs ViewClickDispatchListener case 9 and then
 * applyEditMode from isEditMode. A finished delete leaves edit mode through the same click and
 * reloads.
 */
package com.lordarix.duanju.ui.fragment

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import app.ui.listener.MultiCaseObserver
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.upgrade.ViewClickDispatchListener
import com.lordarix.duanju.data.response.CollectTheaterBean
import com.lordarix.duanju.databinding.FragmentMineCollectTheaterBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.MineCollectTheaterViewModel

/**
 * 我的追剧 > 短剧：追剧列表（MINE_COLLECT_LIST），分页加载；编辑模式下可勾选、全选并取消追剧。
 */
class MineCollectTheaterFragment :
    BaseFragment<MineCollectTheaterViewModel, FragmentMineCollectTheaterBinding>(R.layout.fragment_mine_collect_theater) {

    /** The adapter's models: every loaded drama. */
    @JvmField
    val collectList = ArrayList<CollectTheaterBean>()

    /** Whether every drama is checked. */
    @JvmField
    var allChecked = false

    /** Whether the page is in edit mode (toggled by ivEdit). */
    var isEditMode = false

    var adapter: BindingAdapter? = null

    override fun initView() {
        adapter = binding.rvCollectList.grid(3).setup {
            addType<CollectTheaterBean>(R.layout.item_theater_sub_list_cover)
            onBind {
                val bean = getModel<CollectTheaterBean>()
                val row = getBinding<ItemTheaterSubListCoverBinding>()
                row.tvTitle.text = bean.title.orEmpty()
                // is_edit is tested first, so in edit mode the select text replaces the episode
                // count. Example: current_num 30 shows "30集全" when is_over is 2 and "更新至30集"
                // otherwise.
                row.tvDesc.text = when {
                    bean.is_edit -> if (bean.checked) "已选择" else "未选择"
                    bean.is_over == 2 -> "${bean.current_num}集全"
                    else -> "更新至${bean.current_num}集"
                }
                Glide.with(row.ivCover).load(bean.image).into(row.ivCover)
                row.root.setOnClickListener {
                    if (isEditMode) {
                        // setChecked goes through onChecked, which updates the bean, allChecked
                        // and the row.
                        setChecked(layoutPosition, !bean.checked)
                    } else {
                        ShortVideoActivity2.openPlayDetail(bean.theater_parent_id, MineLikeItFragment.FROM_TYPE_MINE, bean.title)
                    }
                }
            }
            // all is the adapter's report that every item is checked.
            onChecked { position, checked, all ->
                getModel<CollectTheaterBean>(position).checked = checked
                allChecked = all
                notifyItemChanged(position)
            }
        }
        adapter?.models = collectList
        binding.refreshLayout.onRefresh { viewModel.collectRefresh() }
        binding.refreshLayout.onLoadMore { viewModel.collectLoadMore() }
        val editClick = ViewClickDispatchListener(9, this)
        // The dispatch runs first, so applyEditMode reads isEditMode as it stands after the click.
        binding.ivEdit.setOnClickListener {
            editClick.onClick(it)
            applyEditMode()
        }
        // Example: with 3 of 5 checked, allChecked is false, so a tap checks all 5; with all 5
        // checked, the next tap unchecks them.
        binding.tvSelectAll.setOnClickListener { adapter?.checkedAll(!allChecked) }
        binding.tvDelete.setOnClickListener {
            // Ids are the checked dramas' theater_parent_id values as strings, sent along with
            // allChecked.
            val ids = collectList.filter { it.checked }.map { it.theater_parent_id.toString() }
            if (ids.isEmpty()) {
                showToast("请选择需要删除的内容")
            } else {
                viewModel.deleteCollect(ArrayList(ids), allChecked)
            }
        }
    }

    /** Shows the edit bar and the check state of every drama while in edit mode. */
    @SuppressLint("NotifyDataSetChanged")
    private fun applyEditMode() {
        binding.editLayout.isVisible = isEditMode
        // is_edit on every bean picks the select text in onBind.
        collectList.forEach { it.is_edit = isEditMode }
        adapter?.toggle(isEditMode)
        adapter?.notifyDataSetChanged()
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.collectList.observe(viewLifecycleOwner, SwitchObserver(28, this))
        viewModel.refreshState.observe(viewLifecycleOwner, MultiCaseObserver(this, 9))
        viewModel.loadMoreState.observe(viewLifecycleOwner, MultiCaseObserver(this, 9))
        viewModel.emptyState.observe(viewLifecycleOwner) { empty ->
            if (empty) {
                collectList.clear()
                adapter?.notifyDataSetChanged()
                binding.statusView.showEmpty("暂无追剧")
            }
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            // performClick runs the same path as a user tap, so leaving edit mode runs both the
            // dispatch listener and applyEditMode.
            if (isEditMode) binding.ivEdit.performClick()
            viewModel.collectRefresh()
        }
    }

    override fun initData() {
        viewModel.collectRefresh()
    }

    companion object {
        const val defaultIndex = 0
    }
}
