/*
 * On each page selection it takes the tab at that position, reads the class_name of its first
 * alg_class entry and stores it in ConfigPresenter.categoryName, leaving it unchanged when any
 * step is null or empty.
 */
package com.lordarix.duanju.melnetia.view

import androidx.viewpager2.widget.ViewPager2
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.melnetia.model.MelneTiaBean

internal class TheaterPageChangeCallback(private val fragment: TheaterFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        (fragment.tabBeans as MutableList<MelneTiaBean>)[position].alg_class?.firstOrNull()?.class_name?.let {
            ConfigPresenter.categoryName =
                it

        }
    }
}
