/*
 * Hosts the three pages of the "追剧" tab in a ViewPager2, with a MagicIndicator title bar. The edit
 * flag lives in the activity's MainViewModel.showDialogData. This tab copies that flag into its
 * own view model's editing, which the title clicks read through collectViewModel. The selected
 * page is kept in the view model and restored when the view is rebuilt.
 */
package com.lordarix.duanju.ui.fragment

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.listener.CollectTabAdapter
import app.ui.listener.MultiCaseObserver
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentCollectTabBinding
import com.lordarix.duanju.ui.viewmodel.CollectTabFragmentViewModel
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 底部“追剧”tab：最近观看（HomeVideoHistoryFragment）、追剧（CollectTheaterFragment）、书架
 * （CollectBookFragment）三个页面，标题由 CollectTabAdapter 给出；编辑按钮让最近观看进入编辑模式，
 * 编辑时标题点击不切换页面（TabClickListener2）。
 */
class CollectTabFragment :
    BaseFragment<CollectTabFragmentViewModel, FragmentCollectTabBinding>(R.layout.fragment_collect_tab) {

    /**
     * Shared with the hosting activity, so everything using the activity's MainViewModel sees the
     * same edit flag.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /** The tab's own view model, whose editing the title clicks read. */
    val collectViewModel: CollectTabFragmentViewModel
        get() = viewModel

    /**
     * One holder shared by the pager and the title adapter; the page count follows its size, here
     * 3.
     */
    private val tabTitles = Ref.ObjectRef<ArrayList<String>>().apply { element = arrayListOf("最近观看", "追剧", "书架") }

    override fun initView() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabTitles.element.size

            // Every position above 1 gets the book shelf.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeVideoHistoryFragment()
                1 -> CollectTheaterFragment()
                else -> CollectBookFragment()
            }
        }
        val navigator = CommonNavigator(requireContext())
        navigator.setAdapter(CollectTabAdapter(tabTitles, this))
        binding.magicIndicator.setNavigator(navigator)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stored so that a rebuilt view reopens on the same page.
                viewModel.tabPosition = position
                binding.magicIndicator.onPageSelected(position)
                // Only the history page has an edit mode driven from this bar.
                binding.editButton.isVisible = position == 0
                // Hidden on every page change.
                binding.emptyView.isVisible = false
            }
        })
        // Edit mode is requested through the shared flag, not set on this page directly.
        binding.editButton.setOnClickListener { mainViewModel.showDialogData.value = true }
        binding.tvFinishEdit.setOnClickListener {
            mainViewModel.showDialogData.value = false
            // After editing ends, the edit button shows again only on the history page.
            binding.editButton.isVisible = binding.viewPager.currentItem == 0
        }
        // false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(viewModel.tabPosition, false)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.isLoading.observe(viewLifecycleOwner, MultiCaseObserver(this, 1))
        mainViewModel.showDialogData.observe(viewLifecycleOwner, SwitchObserver(22, this))
        // Copies every value, true or false, into editing.
        mainViewModel.showDialogData.observe(viewLifecycleOwner) { viewModel.editing.value = it }
    }

    companion object {
        const val defaultIndex = 0
    }
}
