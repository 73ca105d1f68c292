/*
 * Loads and shows search results for the activity-wide search keyword. Each change to the parent's
 * searchKeyWord calls loadByKeywords on this fragment's view model. A ViewPager2 linked to a
 * TabLayout hosts one child fragment per entry of tabList. The selected tab index is kept in the
 * shared view model and restored at the end of initView. The loading, error and success callbacks
 * hide or show contentRoot together with the StatusView, and the error state's retry calls
 * viewModel.retry.
 */
package com.lordarix.duanju.search.view

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSimpleSearchResultBinding
import com.lordarix.duanju.search.viewmodel.SimpleSearchResultViewModel
import com.lordarix.duanju.search.viewmodel.SimpleSearchViewModel
import com.lordarix.duanju.ui.fragment.BaseBasicFragment
import com.lordarix.duanju.ui.view.statusview.StatusView
import statusview.initErrorConfig
import statusview.initLoadingConfig
import statusview.initNoDataConfig
import viewext.makeViewInvisible
import viewext.showView

class SimpleSearchResultFragment :
    BaseBasicFragment<SimpleSearchResultViewModel, FragmentSimpleSearchResultBinding>(R.layout.fragment_simple_search_result) {

    private val parentViewModel by activityViewModels<SimpleSearchViewModel>()

    companion object {
        fun newInstance() = SimpleSearchResultFragment()

        /** DispatchingObserver 9: results are loaded for the new keyword. */
        @JvmStatic
        fun onSearchKeywordChanged(fragment: SimpleSearchResultFragment, keyWord: String) {
            fragment.viewModel.loadByKeywords(keyWord)
        }
    }

    /**
     * Each entry becomes one tab, and typeTitle is the text shown on it.
     */
    enum class ResultTab(val typeTitle: String){
        THEATER("短剧");
    }

    /**
     * The order of this list sets the tab positions. THEATER is at position 0.
     */
    private val tabList : List<ResultTab> = listOf(ResultTab.THEATER)

    override fun initObserver() {
        // LiveData replays the latest keyword on observe, so a keyword set before this page
        // appeared still triggers a load.
        parentViewModel.searchKeyWord.observe(viewLifecycleOwner){
            viewModel.loadByKeywords(it)
        }

    }

    override fun initView() {
        binding.statusView.initial()
        // This is read before attach(). Attaching adds the tabs and selects the first one, which
        // runs onTabSelected and overwrites this field with 0.
        val selectedResultTabIndex = parentViewModel.selectedResultTabIndex
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout
        // The child fragment manager and this fragment's lifecycle make the result pages children
        // of this fragment.
        viewPager.adapter = object : FragmentStateAdapter(
            childFragmentManager,
            lifecycle
        ) {

            // The page count follows tabList, which is one page today.
            override fun getItemCount(): Int = tabList.size

            override fun createFragment(position: Int): Fragment {
                val resultTab : ResultTab = tabList[position]
                // The when over the enum is exhaustive, so adding a ResultTab entry forces a
                // matching branch here.
                return when(resultTab){
                    ResultTab.THEATER -> {
                        SimpleSearchResultTheaterFragment.newInstance()
                    }
                }
            }
        }
        // 添加TabLayout的监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The index is stored in the activity-scoped view model, so a recreated fragment
                // can restore it.
                parentViewModel.selectedResultTabIndex = tab.position
                // The custom view comes from the mediator block below, which inflates the layout
                // holding content_tv and tab_line.
                val titleTv = tab.getCustomView()?.findViewById<TextView>(R.id.content_tv) as TextView
                val line = tab.getCustomView()?.findViewById<View>(R.id.tab_line)
                line?.setVisibility(View.VISIBLE)
                titleTv.setTextColor(Color.parseColor("#131216"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val titleTv = tab?.getCustomView()?.findViewById<TextView>(R.id.content_tv) as TextView
                val line = tab?.getCustomView()?.findViewById<View>(R.id.tab_line)
                // INVISIBLE keeps the underline's space, so the tab does not change height when it
                // is deselected.
                line?.setVisibility(View.INVISIBLE)
                titleTv.setTextColor(Color.parseColor("#999999"))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // 通过TabLayoutMediator关联TabLayout与ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val inflate = layoutInflater.inflate(R.layout.common_tab_item_simple, tabLayout, false)
            val titleTv = inflate.findViewById<TextView>(R.id.content_tv)!!
            inflate.tag = "tabLayout"
            titleTv.text = tabList[position].typeTitle
            titleTv.maxLines = 1
            tab.setCustomView(inflate)
        }.attach()
     // false jumps to the page without smooth scrolling. ViewPager2 clamps the index to the page
     // range, so a stored 3 with one tab lands on page 0.
     viewPager.setCurrentItem(selectedResultTabIndex,false)
    }


    private fun StatusView.initial() {

        initLoadingConfig()

        // The empty-state resource is passed as a raw id number.
        initNoDataConfig(2131689690)

        initErrorConfig {
            viewModel.retry()
        }

    }



    override fun showErrorUi(errMessage: String) {
        // The content is hidden while loading or in error, so only the status view is seen.
        // showSuccessUi makes it visible again.
        binding.contentRoot.makeViewInvisible()
        binding.statusView.showError(errMessage)
    }

    override fun showLoadingUi() {
        binding.contentRoot.makeViewInvisible()
        binding.statusView.showLoading()
    }

    override fun showSuccessUi() {
        binding.contentRoot.showView()
        binding.statusView.showSuccess()

    }


}
