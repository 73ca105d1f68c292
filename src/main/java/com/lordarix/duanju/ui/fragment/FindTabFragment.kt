/*
 * Pairs two tab labels with a two-page ViewPager2, the square page at 0 and the book page at 1,
 * and keeps them in step both ways: a tap sets the pager's page, and every page change recolours
 * the labels.
 */
package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentFindTabBinding
import com.lordarix.duanju.findtab.view.FindBookFragment
import com.lordarix.duanju.findtab.view.SquareFragment

/**
 * 发现页的频道切换：广场（SquareFragment）与书城（FindBookFragment），点击标题或左右滑动切换。
 */
class FindTabFragment : BaseFragment<BaseViewModel, FragmentFindTabBinding>(R.layout.fragment_find_tab) {

    /**
     * Rebuilt from the binding on each read, so it is valid only while the view exists; list index
     * equals page index.
     */
    private val tabViews: List<TextView>
        get() = listOf(binding.tabSquare, binding.tabBook)

    override fun initView() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) SquareFragment() else FindBookFragment()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabViews.forEachIndexed { index, tab ->
                    tab.setTextColor(Color.parseColor(if (index == position) "#FFFFFF" else "#999999"))
                }
            }
        })
        // setCurrentItem with false jumps without animation, and onPageSelected still runs, so the
        // tapped label turns white.
        tabViews.forEachIndexed { index, tab ->
            tab.setOnClickListener { binding.viewPager.setCurrentItem(index, false) }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
