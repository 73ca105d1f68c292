/*
 * Shows two tabs, liked dramas and booked dramas, over a ViewPager2. The titles list sets both the
 * pager's page count and the tab navigator, so the two stay in step. Page changes in the pager are
 * forwarded to the MagicIndicator.
 */
package com.lordarix.duanju.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.listeners.ClickHandler
import app.listeners.TabNavigatorAdapter
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityLikeitAppointmentBinding
import com.lordarix.duanju.ui.fragment.MineAppointmentFragment
import com.lordarix.duanju.ui.fragment.MineLikeItFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Likes and appointments: the dramas liked (MineLikeItFragment) and the coming dramas booked
 * (MineAppointmentFragment), one tab each; a tab title (TabClickListener) switches the page.
 */
class LikeItAppointmentActivity :
    BaseActivity<BaseViewModel, ActivityLikeitAppointmentBinding>(R.layout.activity_likeit_appointment) {

    /**
     * Order matters: index 0 is the liked page and any other index the booked page, matching
     * createFragment.
     */
    private val titles = arrayListOf("喜欢", "预约")

    override fun statPageName(): String = "page_like_appointment"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "喜欢与预约"
        binding.titleBar.ivBack.setOnClickListener(ClickHandler(this, 1))
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) MineLikeItFragment() else MineAppointmentFragment()
        }
        val navigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly over the indicator's width.
        navigator.setAdjustMode(true)
        navigator.setAdapter(TabNavigatorAdapter(titles, this))
        binding.magicIndicator.setNavigator(navigator)
        // Only the selected page is forwarded, so the indicator switches tabs without following
        // the swipe offset.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
