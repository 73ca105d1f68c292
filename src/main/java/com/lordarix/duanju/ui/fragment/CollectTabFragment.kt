package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.listener.MultiCaseObserver
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentCollectTabBinding
import com.lordarix.duanju.ui.viewmodel.CollectTabFragmentViewModel
import com.lordarix.duanju.ui.viewmodel.MainViewModel

/**
 * 底部“追剧”tab：最近观看（HomeVideoHistoryFragment）、追剧（CollectTheaterFragment）、书架
 * （CollectBookFragment）三个页面；编辑按钮让最近观看进入编辑模式。
 */
class CollectTabFragment :
    BaseFragment<CollectTabFragmentViewModel, FragmentCollectTabBinding>(R.layout.fragment_collect_tab) {

    val mainViewModel: MainViewModel by activityViewModels()

    private val tabViews: List<TextView>
        get() = listOf(binding.tabHistory, binding.tabTheater, binding.tabBook)

    override fun initView() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeVideoHistoryFragment()
                1 -> CollectTheaterFragment()
                else -> CollectBookFragment()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.tabPosition = position
                tabViews.forEachIndexed { index, tab ->
                    tab.setTextColor(Color.parseColor(if (index == position) "#131216" else "#999999"))
                }
                // Only the history page has an edit mode driven from this bar.
                binding.editButton.isVisible = position == 0
                binding.emptyView.isVisible = false
            }
        })
        tabViews.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                // Pages do not change while the history list is being edited.
                if (mainViewModel.showDialogData.value != true) {
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
        }
        binding.editButton.setOnClickListener { mainViewModel.showDialogData.value = true }
        binding.tvFinishEdit.setOnClickListener {
            mainViewModel.showDialogData.value = false
            binding.editButton.isVisible = binding.viewPager.currentItem == 0
        }
        binding.viewPager.setCurrentItem(viewModel.tabPosition, false)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.isLoading.observe(viewLifecycleOwner, MultiCaseObserver(this, 1))
        mainViewModel.showDialogData.observe(viewLifecycleOwner, SwitchObserver(22, this))
    }

    companion object {
        const val defaultIndex = 0
    }
}
