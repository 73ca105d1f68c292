/*
 * Builds one page for each tab in the Ref that TheaterFragment's tabList observer fills, so the
 * Ref must be set before the pager asks for its count. show_type chooses the page: Bookstore gives
 * a TheaterBookFragment, the three feed types all give TheaterSubListNormal3cWithTopFragment built
 * from the tab's alg_class, da_class, class_name, id and pageMode, and any other type throws.
 * Created pages that are TheaterSubListBaseFragment are also added to the fragment's subFragments.
 */
package com.lordarix.duanju.melnetia.view

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lordarix.duanju.melnetia.model.MelneTiaBean
import kotlin.jvm.internal.Ref

internal class TheaterPagerAdapter(
    private val fragment: TheaterFragment,
    private val tabs: Ref.ObjectRef<List<MelneTiaBean>>,
    private val pageMode: Int
) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        var subFragment: Fragment
        // Read through the Ref on each call, so the page gets the tab at that position in the list
        // current when the pager creates it.
        val tabsBean = tabs.element!![position]
        val firstCateId = tabsBean.id
        val className = tabsBean.class_name
        when (tabsBean.show_type) {
            TheaterFragment.MelneTia.StaggeredFeeds2Col.type -> {
                subFragment = TheaterSubListNormal3cWithTopFragment.newInstance(
                    tabsBean.alg_class,
                    tabsBean.da_class,
                    className,
                    firstCateId,
                    pageMode
                )
            }

            TheaterFragment.MelneTia.NormalFeeds3ColNoDes.type,
            TheaterFragment.MelneTia.NormalFeeds3ColWithDes.type -> {
                Log.i("lordaRixLog", "NormalFeeds3ColWithDes.type 3列")
                subFragment = TheaterSubListNormal3cWithTopFragment.newInstance(
                    tabsBean.alg_class,
                    tabsBean.da_class,
                    className,
                    firstCateId,
                    pageMode
                )
            }

            TheaterFragment.MelneTia.Book.type -> {
                subFragment = TheaterBookFragment()
            }

            TheaterFragment.MelneTia.NormalFeeds3ColWithTOP.type -> {
                Log.i("lordaRixLog", "NormalFeeds3ColWithDes.type 3列+top")
                subFragment = TheaterSubListNormal3cWithTopFragment.newInstance(
                    tabsBean.alg_class,
                    tabsBean.da_class,
                    className,
                    firstCateId,
                    pageMode
                )
            }

            else -> {
                throw IllegalStateException("不兼容的type会在tabsConfigBean.list.filter中过滤掉")
            }
        }

        if (subFragment is TheaterSubListBaseFragment) {
            fragment.subFragments.add(subFragment)
        }

        return subFragment
    }

    override fun getItemCount() = tabs.element!!.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Caches as many item views as there are tabs, so pages scrolled off screen keep their
        // views instead of being rebound; the size is taken when the adapter attaches.
        recyclerView.setItemViewCacheSize(tabs.element!!.size)
        super.onAttachedToRecyclerView(recyclerView)
    }

}
