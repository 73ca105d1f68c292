/*
 * Supplies the tab strip for the collect screen: a() gives the tab count, b() builds the
 * indicator, and c(index) builds one title view per tab. Titles come from a shared Ref, so the
 * count and the text both follow whatever list the Ref holds when each method runs. Each title's
 * clicks go to a TabClickListener2 bound to its index and the fragment.
 */
package app.ui.listener

import android.graphics.Color
import app.listeners.TabClickListener2
import app.util.CommonUtils
import cb.a_2
import com.blankj.utilcode.util.ResourceUtils
import com.lordarix.duanju.ui.fragment.CollectTabFragment
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import kotlin.jvm.internal.Ref
import unnamed.VipCommonUtils
import java.util.ArrayList

/**
 * The Ref is dereferenced on every call rather than once, so a list assigned into it later
 * replaces the titles used here.
 */
class CollectTabAdapter(
    private val tabTitles: Ref.ObjectRef<ArrayList<String>>,
    private val fragment: CollectTabFragment,
) : a_2() {
    override fun a(): Int = tabTitles.element.size

    /**
     * The indicator is a 20 dp wide, 6 dp tall drawable, converted to pixels for the current
     * screen density.
     */
    override fun b(): CommonPagerIndicator = CommonPagerIndicator(fragment.requireContext()).apply {
        setDrawableHeight(CommonUtils.dpToPx(6f))
        setDrawableWidth(CommonUtils.dpToPx(20f))
        setIndicatorDrawable(ResourceUtils.getDrawable(2131231468))
        setMode(2)
    }

    override fun c(index: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(fragment.requireContext()).apply {
            // This title view shifts its text colour between gray #999999 when unselected and
            // #131216 when selected.
            normalColor = Color.parseColor("#999999")
            selectedColor = Color.parseColor("#131216")
            // The index must be below a(), or the list lookup throws IndexOutOfBoundsException.
            text = tabTitles.element[index]
            VipCommonUtils.setBoldTypeface(this, true)
            textSize = 16f
            setLineSpacing(CommonUtils.spToPx(2f), 0f)
            height = CommonUtils.dpToPxInt(24)
            setPadding(CommonUtils.dpToPxInt(12), 0, CommonUtils.dpToPxInt(12), CommonUtils.dpToPxInt(6))
            // Every title gets its own listener, which carries its index and the fixed value 1.
            setOnClickListener(TabClickListener2(index, 1, fragment))
        }
    }
}
