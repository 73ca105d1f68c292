/*
 * Builds one AllRankListCommonFragment per tab and hands it that tab's id; the page count follows
 * the tab list.
 */
package com.lordarix.duanju.melnetia.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lordarix.duanju.melnetia.model.AllRankListTabVM

/** One AllRankListCommonFragment per ranking tab. */
class AllRankListPagerAdapter(activity: AllRankListActivity, private val tabs: List<*>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabs.size

    /**
     * Each element must be an AllRankListTabVM, or the cast throws.
     */
    override fun createFragment(position: Int): Fragment =
        AllRankListCommonFragment.newInstance((tabs[position] as AllRankListTabVM).id)
}
