/*
 * Supplies the tab strip of the like and appointment screen: one title view per entry in titles,
 * plus a single indicator. The tab count, the indicator choice and the title text all read the
 * same list, and titles[index] is read by position, so index must be below titles.size.
 */
package app.listeners

import android.graphics.Color
import com.blankj.utilcode.util.ResourceUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.ui.activity.LikeItAppointmentActivity
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import app.util.CommonUtils
import navigator.NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import unnamed.VipCommonUtils

class TabNavigatorAdapter(
    private val titles: ArrayList<String>,
    private val activity: LikeItAppointmentActivity
) : NavigatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(): CommonPagerIndicator {
        val commonPagerIndicator = CommonPagerIndicator(this.activity)
        commonPagerIndicator.setDrawableHeight(CommonUtils.dpToPx(6.0f))
        commonPagerIndicator.setDrawableWidth(CommonUtils.dpToPx(20.0f))
        // With one title or none there is nothing to switch between, so a transparent drawable
        // hides the indicator. Two or more titles show the line drawable, sized 20 by 6 dp.
        if (this.titles.size <= 1) {
            commonPagerIndicator.setIndicatorDrawable(ResourceUtils.getDrawable(R.drawable.indicator_transparent))
        } else {
            commonPagerIndicator.setIndicatorDrawable(ResourceUtils.getDrawable(R.drawable.indicator_line))
        }
        commonPagerIndicator.setMode(2)
        return commonPagerIndicator
    }

    override fun getTitleView(index: Int): IPagerTitleView {
        // Each title fades from grey #999999 when unselected to near-black #131216 when selected.
        // It uses bold size-16 text, is 24 dp tall and has 4 dp of bottom padding.
        val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(this.activity)
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"))
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#131216"))
        colorTransitionPagerTitleView.setText(this.titles[index])
        VipCommonUtils.setBoldTypeface(colorTransitionPagerTitleView, true)
        colorTransitionPagerTitleView.setTextSize(16.0f)
        colorTransitionPagerTitleView.setLineSpacing(CommonUtils.spToPx(2.0f), 0.0f)
        colorTransitionPagerTitleView.setHeight(CommonUtils.dpToPxInt(24))
        colorTransitionPagerTitleView.setPadding(0, 0, 0, CommonUtils.dpToPxInt(4))
        // The click listener receives the tab's index, so a tap on the third title passes 2.
        colorTransitionPagerTitleView.setOnClickListener(
            TabClickListener(
                this.activity,
                index,
                0
            )
        )
        return colorTransitionPagerTitleView
    }
}
