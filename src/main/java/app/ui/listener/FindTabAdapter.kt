/*
 * Supplies the tab strip for the find screen from a fixed title list: a() gives the count, b()
 * builds the indicator and c(index) builds a bold, centred, white 22 sp title for each tab. Each
 * title is pinned to 80 dp in width twice: once through new layout params, and again in a posted
 * SetWidthRunnable once the current message has finished. Clicks go to a FindTabClickListener
 * bound to the tab's index and the fragment.
 */
package app.ui.listener

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.CommonUtils
import cb.a_2
import com.blankj.utilcode.util.ResourceUtils
import com.lordarix.duanju.ui.fragment.FindTabFragment
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import observers.FindTabClickListener
import unnamed.VipCommonUtils

class FindTabAdapter(
    private val titles: ArrayList<String>,
    private val fragment: FindTabFragment,
) : a_2() {
    override fun a(): Int = titles.size

    override fun b(): CommonPagerIndicator = CommonPagerIndicator(fragment.requireContext()).apply {
        setDrawableHeight(CommonUtils.dpToPx(6f))
        setDrawableWidth(CommonUtils.dpToPx(20f))
        setIndicatorDrawable(ResourceUtils.getDrawable(2131231468))
        setMode(2)
        // The negative offset moves the indicator 2 dp from its default vertical position, in
        // addition to the 20 by 6 dp size set above.
        setYOffset(-CommonUtils.dpToPx(2f))
    }

    override fun c(index: Int): IPagerTitleView {
        return SimplePagerTitleView(fragment.requireContext()).apply {
            normalColor = Color.parseColor("#FFFFFF")
            // Both colours are white, so a selected tab looks the same as an unselected one; only
            // the indicator shows which tab is selected.
            selectedColor = Color.parseColor("#FFFFFF")
            text = titles[index]
            VipCommonUtils.setBoldTypeface(this, true)
            textSize = 22f
            setLineSpacing(CommonUtils.spToPx(2f), 0f)
            height = CommonUtils.dpToPxInt(24)
            gravity = Gravity.CENTER
            setPadding(CommonUtils.dpToPxInt(17), 0, CommonUtils.dpToPxInt(17), CommonUtils.dpToPxInt(4))
            layoutParams = LinearLayout.LayoutParams(CommonUtils.dpToPxInt(80), ViewGroup.LayoutParams.WRAP_CONTENT)
            post(SetWidthRunnable(this, CommonUtils.dpToPxInt(80)))
            setOnClickListener(FindTabClickListener(index, 1, fragment))
        }
    }
}
