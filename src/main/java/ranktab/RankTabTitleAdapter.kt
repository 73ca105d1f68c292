/*
 * Supplies the all-rank page's navigator with one title view per tab and a CommonPagerIndicator.
 * The colours are read from the shared collapsed state of the app bar each time a view is built,
 * so they only change when the navigator rebuilds its titles.
 */
package ranktab

import android.content.Context
import android.graphics.Color
import app.melnetia.listener.RankTabClickListener
import com.lordarix.duanju.melnetia.model.AllRankListTabVM
import com.lordarix.duanju.melnetia.view.AllRankListActivity
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The titles of the all-rank tabs; a tap jumps to that page (RankTabClickListener). The colours
 * follow whether the app bar is collapsed (dark text on the collapsed white bar).
 */
class RankTabTitleAdapter(
    private val activity: AllRankListActivity,
    private val tabs: List<*>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = tabs.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // A collapsed value that is null (not set yet) counts as expanded, which gives the light
        // colours.
        val collapsed = activity.viewModel.shareViewModel.appBarCollapsed.value == true
        val titleView = SimplePagerTitleView(context)
        titleView.normalColor = Color.parseColor(if (collapsed) "#999999" else "#CCFFFFFF")
        titleView.selectedColor = Color.parseColor(if (collapsed) "#333333" else "#FFFFFF")
        // tabs has no element type, so an element that is not an AllRankListTabVM makes this cast
        // throw.
        titleView.text = (tabs[index] as AllRankListTabVM).name
        titleView.textSize = 15f
        // The listener gets this tab's index, so a tap selects the matching page.
        titleView.setOnClickListener(RankTabClickListener(activity, index))
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator = CommonPagerIndicator(context)
}
