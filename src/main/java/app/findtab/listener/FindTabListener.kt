/*
 * Restyles the find screen's tabs as they are selected and unselected, and on selection updates
 * status bar styling to match the page shown. Each tab needs a custom view holding tv_title and
 * view_indicator. The indicator is given fragment.tabDrawable in both cases and is only shown for
 * the selected tab. On selection, the child fragment for the tab's position is looked up, and it
 * drives status bar colors only if it implements StatusBarStyle. Reselecting a tab does nothing.
 */
package app.findtab.listener

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lordarix.duanju.R
import com.lordarix.duanju.app.ext.setStatusBarNavColorMode
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.ui.activity.MainActivity
import unnamed.ReportHelper

class FindTabListener(val fragment: FindFragment) : TabLayout.OnTabSelectedListener{

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView?.findViewById<View>(R.id.tv_title) as TextView).apply {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        tab?.customView?.findViewById<View>(R.id.view_indicator)?.apply {
            this.background = fragment.tabDrawable
            this.visibility = View.INVISIBLE
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.customView?.findViewById<View>(R.id.tv_title) as TextView).apply {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        tab?.customView?.findViewById<View>(R.id.view_indicator)?.apply {
            this.background = fragment.tabDrawable
            this.visibility = View.VISIBLE
        }

        // 通知导页状态栏更新
        val itemCount = fragment.binding.tabLayout.run { this.tabCount }
        val currentItem = fragment.binding.pager.run { this.currentItem }
        // The tag is built from the character 'f' followed by the tab position, and a null tab
        // falls back to position 0. If no fragment has that tag, or it is not a StatusBarStyle,
        // the bars are left unchanged.
        val frag = fragment.childFragmentManager.findFragmentByTag(
            ReportHelper.newBuilder('f')
                .append(tab?.position ?: 0)
                .toString()
        )
        (frag as? StatusBarStyle)?.let {
            (fragment.activity as? MainActivity)?.setDarkBg(it.isLightMode())
            fragment.setStatusBarNavColorMode(!it.isLightMode())
        }
    }
}
