/*
 * One observer class serves three LiveData streams of the theater fragment, chosen by type. Type 0
 * calls showFragment(6) and shows the float view for delivery users once resumed. Type 1 turns the
 * tabs config into the tab bar and a ViewPager2 of sub fragments, keeps tab and page selection in
 * step, picks the default page and shows or hides the hot rank area based on a config value. Any
 * other type marks the last watch view as shown for a nonzero theater id and starts the bottom
 * view once resumed.
 */
package com.lordarix.duanju.melnetia.view

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import com.lordarix.duanju.app.presenter.DeliveryUserPresent
import com.lordarix.duanju.melnetia.model.TheaterSecondaryCateBean
import com.lordarix.duanju.melnetia.model.MelneTiaBean
import com.lordarix.duanju.melnetia.model.TheaterTabsConfigBean
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import tab.TheaterTabData

// Observers registered by TheaterFragment, selected by type
class TheaterStateObserver(@JvmField val type: Int, @JvmField val fragment: TheaterFragment) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                // Both a true value and delivery user status are needed. The work then waits until
                // the fragment is resumed.
                if ((value as Boolean) && DeliveryUserPresent.isDeliveryUser) {
                    fragment.lifecycleScope.launchWhenResumed {
                        val mainViewModel = fragment.mainViewModel.value
                        (mainViewModel as MainViewModel).showFragment(6)
                        FloatViewUtils.showForCurrentActivity()
                    }
                }
            }
            1 -> {
                val theaterTabsConfigBean = value as TheaterTabsConfigBean

                // Tabs whose show_type matches no MelneTia entry are dropped.
                val validTabs = theaterTabsConfigBean.list.filter { bean ->
                    TheaterFragment.MelneTia.values().any { it.type == bean.show_type }
                }
                val tabs = mutableListOf<MelneTiaBean>().apply { addAll(validTabs) }
                // When no tab is recognized, the branch returns before the tab bar, pager or rank
                // area are touched.
                if (tabs.isEmpty()) return

                // The first tab is split into one tab per secondary category, then removed
                for (i in tabs[0].alg_class!!.indices) {
                    val secondaryTabsList = ArrayList<TheaterSecondaryCateBean>()
                    secondaryTabsList.add(
                        TheaterSecondaryCateBean(tabs.get(0).alg_class!!.get(i).id, tabs.get(0).alg_class!!.get(i).class_name)
                    )
                    tabs.add(
                        MelneTiaBean(
                            tabs.get(0).id, tabs.get(0).class_name,
                            tabs.get(0).check_image, tabs.get(0).un_check_image, tabs.get(0).show_type, secondaryTabsList, tabs.get(0).da_class
                        )
                    )
                }
                // Removing the original only after the loop keeps index 0 pointing at it while the
                // copies are appended.
                tabs.removeAt(0)

                (fragment.mainViewModel.value as MainViewModel).popupPairData.observe(fragment.viewLifecycleOwner, fragment.tabObserver)

                val tabsMode = theaterTabsConfigBean.type
                fragment.tabBeans = tabs

                // Each tab's title is the class_name of its first alg_class entry, so every
                // remaining tab needs a non-empty alg_class.
                fragment.binding.tabLayout.setTabs(tabs.map { TheaterTabData(it.id, it.alg_class!!.get(0).class_name, it.check_image, it.un_check_image) })
                fragment.subFragments.clear()
                fragment.binding.tabLayout.selectTab(0)
                // The adapter captures this tabs list and tabsMode, and builds each page from its
                // tab id.
                fragment.binding.viewPager.adapter = object : androidx.viewpager2.adapter.FragmentStateAdapter(fragment) {
                    override fun getItemCount(): Int = tabs.size
                    override fun createFragment(position: Int): Fragment = fragment.createSubFragments(tabs.get(position).id, tabsMode)
                }
                // Each emission on this branch registers another callback. Every page selection
                // syncs the tab bar and clears all popup states.
                fragment.binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        fragment.binding.tabLayout.selectTab(position)
                        (fragment.mainViewModel.value as MainViewModel).clearAllPopupStates()
                    }
                })

                // Falls back to page 0 when no tab id matches default_selectid. For example, a
                // match at index 2 selects page 2, with no smooth scroll.
                val defaultIndex = tabs.indexOfFirst { it.id == theaterTabsConfigBean.default_selectid }.takeIf { it != -1 } ?: 0
                fragment.binding.viewPager.setCurrentItem(defaultIndex, false)
                fragment.lifecycleScope.launchWhenResumed {
                    fragment.loadSwipeGuideVideo()
                }
                Log.i("lordaRixLog", "rank111 " + ConfigPresenter.getRankPosition())
                // Only the value "1" shows the hot rank view, icon and text, with the tab
                // container at 60% width. Any other value hides them and widens the container to
                // full width.
                if (ConfigPresenter.getRankPosition() != "1") {
                    Log.i("lordaRixLog", "rank \u9690\u85cf\u70ed\u699c")
                    fragment.binding.hotRankView.visibility = View.GONE
                    fragment.binding.hotRankIcon.visibility = View.GONE
                    fragment.binding.hotRankText.visibility = View.GONE
                    fragment.binding.tabContainer.apply {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 1.0f
                        }
                    }
                } else {
                    Log.i("lordaRixLog", "rank \u663e\u793a\u70ed\u699c")
                    fragment.binding.hotRankView.visibility = View.VISIBLE
                    fragment.binding.hotRankIcon.visibility = View.VISIBLE
                    fragment.binding.hotRankText.visibility = View.VISIBLE
                    fragment.binding.tabContainer.apply {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 0.6f
                        }
                    }
                }
            }
            else -> {
                val lastPlayInfo = value as LastPlayInfo
                val theaterId = lastPlayInfo.theaterId
                // A zero theaterId does not reset isLastWatchShown, so a flag set by an earlier
                // emission still lets the bottom view launch.
                if (theaterId != 0) {
                    fragment.isLastWatchShown = true
                }
                if (fragment.isLastWatchShown) {
                    // The launched job is kept on the fragment as animationJob, so it can be
                    // reached after this call.
                    fragment.animationJob = fragment.lifecycleScope.launchWhenResumed {
                        fragment.showBottomView(theaterId)
                    }
                }
            }
        }
    }
}
