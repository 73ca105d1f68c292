/*
 * Supplies the income screen's tab navigator with a tab count, an indicator and one title view per
 * tab. Titles are read through the Ref at every call, so a new list assigned to titles.element is
 * picked up on later calls.
 */
package app.listeners

import android.graphics.Color
import app.util.CommonUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.ui.activity.MineIncomeActivity
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class IncomeTabAdapter(val titles: Ref.ObjectRef<ArrayList<String>>, val activity: MineIncomeActivity) : cb.a_2() {
    override fun a(): Int {
        return titles.element.size
    }

    /**
     * Builds an indicator 4dp high and 22dp wide that uses the icon_income_bottom_indicator
     * drawable.
     */
    override fun b(): CommonPagerIndicator {
        return CommonPagerIndicator(activity).apply {
            this.setDrawableHeight(CommonUtils.dpToPx(4.0F))
            this.setDrawableWidth(CommonUtils.dpToPx(22.0F))
            this.setIndicatorDrawable(com.blankj.utilcode.util.ResourceUtils.getDrawable(R.drawable.icon_income_bottom_indicator))
            this.setMode(2)
        }
    }

    /**
     * Each title is gray when normal and black when selected. Clicking it calls a TabClickListener
     * that carries the title's index i.
     */
    override fun c(i: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(activity).apply {
            this.setNormalColor(Color.GRAY)
            this.setSelectedColor(Color.BLACK)
            this.setText(titles.element[i])
            this.setOnClickListener(TabClickListener((activity), i, 1))
        }
    }
}
