/*
 * Hosts the search results as two swipeable tabs, drama and novel, with one child fragment per
 * page in a ViewPager2. Its SearchResultViewModel reloads whenever the activity-scoped
 * SearchViewModel publishes a keyword, and the child pages read results from this same ViewModel.
 * The base class's loading, success and error hooks switch between the status view and the content
 * layout. The selected tab index is kept in SearchViewModel so that a rebuilt view reopens on the
 * same tab.
 */
package com.lordarix.duanju.search.view

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSearchResultBinding
import com.lordarix.duanju.search.viewmodel.SearchResultViewModel
import com.lordarix.duanju.search.viewmodel.SearchViewModel
import com.lordarix.duanju.ui.fragment.BaseFragment
import com.lordarix.duanju.ui.view.statusview.StatusView
import ext.makeViewInvisible
import ext.showView
import tracker.EventTracker
import report.PageInfo
import status.applyDefaultStyle
import status.setEmptyImage
import status.setOnRetry

class SearchResultFragment : BaseFragment<SearchResultViewModel, FragmentSearchResultBinding>(R.layout.fragment_search_result) {

    enum class ResultTab(val typeTitle: String) {
        THEATER("短剧"),
        BOOK("小说"),
    }

    private val parentViewModel: SearchViewModel by activityViewModels()
    private val tabList = listOf(
        ResultTab.THEATER,
        ResultTab.BOOK,
    )

    companion object {
        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }

        /** DispatchingObserver 6: results are loaded for the new keyword. */
        @JvmStatic
        fun onKeywordChanged(fragment: SearchResultFragment, keyWord: String) {
            fragment.viewModel.loadByKeywords(keyWord)
        }
    }

    override fun initView() {
        val tabs = binding.statusView
        initial(tabs)

        // Read before the mediator is attached: attaching adds the tabs, and adding the first tab
        // selects it, so the listener below would overwrite the stored index with 0.
        val currentTabPosition = parentViewModel.selectedResultTabIndex

        // 设置适配器
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = tabList.size

            // The when covers every ResultTab, so adding an enum value forces a page to be chosen
            // here.
            override fun createFragment(position: Int): Fragment {
                val resultTab = tabList[position]
                return when (resultTab) {
                    ResultTab.THEATER -> SearchResultTheaterFragment.newInstance()
                    ResultTab.BOOK -> SearchResultBookFragment.newInstance()
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Kept in the activity-scoped ViewModel so the choice outlives this fragment's
                // view.
                parentViewModel.selectedResultTabIndex = tab.position
                // 修改选中状态
                val tabText = (tab.customView?.findViewById<TextView>(R.id.tabText)) as TextView
                // The selected tab shows its underline and dark text, and onTabUnselected reverses
                // both; INVISIBLE keeps the underline's space, so the tab's height does not
                // change.
                tab.customView?.findViewById<View>(R.id.tabUnderline)?.visibility = View.VISIBLE
                tabText.setTextColor(Color.parseColor("#131216"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 修改非选中状态
                val tabText = tab?.customView?.findViewById<TextView>(R.id.tabText) as TextView
                tab?.customView?.findViewById<View>(R.id.tabUnderline)?.visibility = View.INVISIBLE
                tabText.setTextColor(Color.parseColor("#999999"))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // 绑定 TabLayout 和 ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setupTabView(tab, position)
        }.attach()

        // Passing false jumps straight to the stored page; for example, index 1 opens the novel
        // tab without scrolling through the drama tab.
        binding.viewPager.setCurrentItem(currentTabPosition, false)

        // The tab strip is shown only when there is more than one tab; with the two fixed entries
        // here it is always shown.
        if (tabList.size > 1) {
            binding.tabLayout.showView()
        }
    }

    override fun initObserver() {
        // Each keyword, including the value already held when the view is created, starts a new
        // load in this fragment's ViewModel.
        parentViewModel.searchKeyWord.observe(viewLifecycleOwner, Observer {
            viewModel.loadByKeywords(it)
        })
    }

    override fun showSuccessUi() {
        binding.contentLayout.showView()
        binding.statusView.showContent()
    }

    override fun showLoadingUi() {
        // Invisible rather than gone keeps the content's layout space while the status view covers
        // it.
        binding.contentLayout.makeViewInvisible()
        binding.statusView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.contentLayout.makeViewInvisible()
        binding.statusView.showError(errMessage)
    }

    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        val tabView = layoutInflater.inflate(R.layout.item_tab_search_result, binding.tabLayout, false)
        val tabText: TextView = tabView.findViewById(R.id.tabText)!!

        tabView.tag = "tabLayout"

        // 设置 TabText 的样式
        tabText.text = tabList[position].typeTitle

        tabText.maxLines = 1

        tab.customView = tabView
    }

    private fun initial(view: StatusView) {
        view.applyDefaultStyle()
        view.setEmptyImage(2131689690)
        view.setOnRetry {
            viewModel.retry()
        }
    }

    // 统计页面名称
    override fun statPageName(): String {
        return "page_search_result"
    }

    override fun onResume() {
        super.onResume()

        // Reported on every resume, so coming back to this screen counts as another page view,
        // tagged with the keyword current at that moment.
        EventTracker.reportShow("page_search_result_view", statPageName()) {
            addParam(PageInfo.fromPage(), "from_page")
            addParam("page_view", "action")
            addParam(statPageName(), "page")
            val keyword = parentViewModel.searchKeyWord.value ?: ""
            addParam(keyword, "page_args-word")
            addParam(PageInfo.fromPage(), "page_args-from_page")
        }
    }
}
