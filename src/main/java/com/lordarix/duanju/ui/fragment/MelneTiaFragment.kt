/*
 * Pairs the theater and collect labels with a two-page ViewPager2, theater at 0 and collect at 1.
 * Each page change recolours the labels, and a tap jumps to that label's page. The pages report
 * their edit state through editMode, which is observed here while the view lives.
 */
package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentMelneTiaBinding
import com.lordarix.duanju.melnetia.view.TheaterFragment
import observers.ChangeObserver

/**
 * 剧场与追剧两页的切换。editMode 为 true 时（追剧页编辑中）禁止左右滑动并显示标题栏
 * （ChangeObserver 的默认分支）。
 */
class MelneTiaFragment : BaseFragment<BaseViewModel, FragmentMelneTiaBinding>(R.layout.fragment_melne_tia) {

    /** Set by the pages: true while a page is in its edit mode. */
    val editMode = MutableLiveData<Boolean>()

    /**
     * Rebuilt from the binding on each read, so it is valid only while the view exists; list index
     * equals page index.
     */
    private val tabViews: List<TextView>
        get() = listOf(binding.tabTheater, binding.tabCollect)

    override fun initView() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) TheaterFragment() else CollectTabFragment()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabViews.forEachIndexed { index, tab ->
                    tab.setTextColor(Color.parseColor(if (index == position) "#FFFFFF" else "#999999"))
                }
            }
        })
        // Jumps without animation; onPageSelected still runs and highlights the tapped label.
        tabViews.forEachIndexed { index, tab ->
            tab.setOnClickListener { binding.viewPager.setCurrentItem(index, false) }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // editMode outlives the view, so LiveData hands its latest value again to the observer of
        // a rebuilt view.
        editMode.observe(viewLifecycleOwner, ChangeObserver(-1, this))
    }
}
