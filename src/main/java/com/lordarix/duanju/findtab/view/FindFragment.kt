/*
 * Shows a tab strip over a ViewPager2 whose pages are built from the `tabs` list, each tab type
 * mapping to one child fragment. The adapter, the tab titles and `lazyLoad` all read `tabs` by
 * position, so the list must hold the entries before the pager asks for them. Scrolling the tab
 * strip recomputes `viewModel.canSwipeRight`, and the pager's inner RecyclerView gets touch and
 * attach listeners. Config and popup data come from the activity-scoped `MainViewModel`.
 */
package com.lordarix.duanju.findtab.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.common.ext.gson
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.DialogLauncher
import com.lordarix.duanju.app.util.SaturationManager
import com.lordarix.duanju.databinding.FragmentFindBinding
import com.lordarix.duanju.findtab.model.FindTabBean
import com.lordarix.duanju.findtab.viewmodel.FindViewModel
import com.lordarix.duanju.findtab.widget.FindTabLayout
import com.lordarix.duanju.ui.adapter.MainAdapter
import com.lordarix.duanju.ui.fragment.BaseFragment
import com.lordarix.duanju.ui.fragment.HotVideoListFragment
import com.lordarix.duanju.ui.fragment.VideoFragment
import com.lordarix.duanju.ui.viewmodel.MainViewModel

import app.findtab.listener.FindFragmentRunnable
import app.findtab.listener.FindTabListener
import app.findtab.listener.FindTouchListener

import common.AppContext
import common.RecyclerAttachListener

import util.dp
import util.getRecyclerView

class FindFragment : BaseFragment<FindViewModel, FragmentFindBinding>(R.layout.fragment_find),
    MainAdapter.ShowDialogCallback {

    /**
     * Scoped to the host activity, so the same instance and its data are shared with other
     * fragments of that activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun showDialog() {
        // Waits until the fragment is resumed before showing the dialog through the child fragment
        // manager.
        lifecycleScope.launchWhenResumed {
            requireContext()
            DialogLauncher.show(childFragmentManager, 2, null)
        }
    }

    /**
     * The adapter keeps no copy of this list: item count, created fragments, item ids and titles
     * are all read from it on each call.
     */
    var tabs: List<FindTabBean> = emptyList()

    init {
        // 访问公共的 Gson 实例
        gson
    }

    /**
     * Loaded once at construction with the application context, so it does not depend on the
     * fragment being attached.
     */
    val tabDrawable: Drawable? =
        ContextCompat.getDrawable(AppContext.get(), R.drawable.shape_find_tab)

    override fun lazyLoad() {
        // 页面未准备好时不处理
        if (!isPrepared()) return
        // Only the recommend tab reacts here, by setting `refreshRecommend` to true. Other tab
        // types do nothing.
        val selectPosition = binding.pager.currentItem
        if (tabs[selectPosition].tab == FindTab.TAB_RECOMMEND.type) {
            viewModel.refreshRecommend.value = true
        }
    }

    fun applyScrollOffset(offset: Float) {
        // With offset 0 the strip is fully visible and in place. With 0.5, alpha is 0.5 and it
        // moves down 2dp. With 1 it is invisible and 4dp lower.
        binding.tabLayout.alpha = 1 - offset
        binding.tabLayout.translationY = 4.dp * offset
    }

    override fun initObserver() {
        mainViewModel.apply {
            // Both observers are bound to `viewLifecycleOwner`, so they stop when the view is
            // destroyed.
            findTabsConfigData.observe(viewLifecycleOwner, DispatchingObserver(3, this@FindFragment))
            popupPairData.observe(viewLifecycleOwner, ObserverDispatcher(3, this@FindFragment))
        }
    }

    override fun initView() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.tabLayout.setScrollChangedListener(object :
            FindTabLayout.ScrollChangedListener {
            override fun onScrollChanged(scrollX: Int) {
                updateSwipeJumpEnabled(scrollX)
            }
        })
        binding.tabLayout.post(FindFragmentRunnable(this))
        binding.pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return tabs.size
            }

            override fun createFragment(position: Int): Fragment {

                val baseFragment = when {
                    tabs[position].tab == FindTab.TAB_RECOMMEND.type -> {
                        VideoFragment()
                    }
                    tabs[position].tab == FindTab.TAB_HOT_LIST.type -> {
                        HotVideoListFragment()
                    }
                    tabs[position].tab == FindTab.TAB_SQUARE.type -> {
                        SquareFragment()
                    }
                    tabs[position].tab == FindTab.TAB_BOOK.type -> {
                        FindBookFragment()
                    }
                    else -> {
                        // Throws IllegalStateException for any tab type not listed above.
                        error("下发未支持的tab类型无需处理，前面会做过滤")
                    }
                }
                return baseFragment
            }

            // The recommend tab gets a fixed id from the `fragment_home` resource, so its id does
            // not depend on its bean. Other tabs use their bean id, so that id must not equal the
            // recommend id or any other tab's id.
            override fun getItemId(position: Int): Long {
                // 根据TabBean的唯一标识生成ID，需要确保不同类型tab的ID不冲突
                return if (tabs[position].tab == FindTab.TAB_RECOMMEND.type) {
                    R.id.fragment_home.toLong()
                } else {
                    tabs[position].id.toLong()
                }
            }
            // Must use the same ids as `getItemId`, or the adapter would wrongly keep or drop
            // saved page fragments. Each call maps the whole list.
            override fun containsItem(itemId: Long): Boolean {
                return tabs.mapIndexed { index, _ ->
                    // 使用与getItemId相同的生成逻辑
                    getItemId(index)
                }.contains(itemId)
            }
        }

        binding.tabLayout.addOnTabSelectedListener(FindTabListener(this))
        // Inflates a custom view for each tab and sets its title from `tabs` at the same position.
        // It is attached after the pager adapter is set.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setCustomView(R.layout.layout_find_tab_item)
            tab.customView!!.findViewById<TextView>(R.id.tv_title)!!.text = tabs[position].title
        }.attach()
        Log.i("lordaRixLog", "findFragment initLeftSwipeJumpListener")

        getRecyclerView(binding.pager)?.setOnTouchListener(FindTouchListener(this))
        getRecyclerView(binding.pager)?.addOnAttachStateChangeListener(RecyclerAttachListener())
    }

    fun updateSwipeJumpEnabled(scrollX: Int) {
        val tabLayoutWidth = binding.tabLayout.width
        // 标签栏还能继续向右滚动时为 true
        val canScrollRight = tabLayoutWidth > 0 && scrollX <
                ((binding.tabLayout.children.firstOrNull()?.width ?: 0) -
                        tabLayoutWidth - 16.dp)
        viewModel.canSwipeRight = canScrollRight
    }

    override fun onResume() {
        super.onResume()
        // Saturation is reset on every resume, not only on the first.
        SaturationManager.resetSaturation(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("lordaRixLog", "TheaterHotFragment onViewCreated")
    }

    enum class FindTab(val type: String) {
        /**
         * Each `type` is compared against `FindTabBean.tab` to pick the page fragment and its item
         * id.
         */
        TAB_RECOMMEND("FIND_TAB_PREFER_THEATER"), TAB_HOT_LIST("FIND_TAB_HOT_PLAY"), TAB_SQUARE("FIND_TAB_SQUARE"),TAB_BOOK("FIND_TAB_BOOK")
    }

    companion object {
        const val defaultIndex = 0
    }
}
