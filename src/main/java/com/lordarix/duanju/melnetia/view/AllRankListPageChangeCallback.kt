/*
 * Forwards the pager's page callbacks to the activity's indicator, which is looked up through the
 * binding on each call.
 */
package com.lordarix.duanju.melnetia.view

import androidx.viewpager2.widget.ViewPager2

/** Passes the pager's scrolling and selection on to the tab indicator. */
class AllRankListPageChangeCallback(
    private val activity: AllRankListActivity,
    private val tabs: List<*>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        activity.binding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // A selection outside the tab list is not passed on, so the indicator only gets positions
        // of existing tabs.
        if (position in tabs.indices) {
            activity.binding.indicator.onPageSelected(position)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        activity.binding.indicator.onPageScrollStateChanged(state)
    }
}
