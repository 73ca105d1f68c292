/*
 * Supplies the tab strip of KbHistoryActivity: the tab count and each label come from the list
 * held in titles, and each tab is a styled title view with its own click listener. Because titles
 * is a Ref holder read on every call, assigning a new list to its element changes what later calls
 * return.
 */
package observers

import android.graphics.Color

import navigator.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import com.lordarix.duanju.R
import com.lordarix.duanju.ui.activity.kb.KbHistoryActivity
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import com.lordarix.duanju.ui.view.KbSimplePagerTitleView
import dimen.dpToPx
import dimen.spToPx
import unnamed.setBoldTypeface

import kotlin.jvm.internal.Ref

class KbTabAdapter(
    val titles: Ref.ObjectRef<ArrayList<String>>,
    val activity: KbHistoryActivity
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // The count is read live from titles.element, so the list must be in place before the
        // navigator asks for it.
        return titles.element.size
    }

    override fun createIndicator(): CommonPagerIndicator {
        return CommonPagerIndicator(activity)

    }

    override fun getTitleView(index: Int): IPagerTitleView {
        val simplePagerTitleView = KbSimplePagerTitleView(activity)
        simplePagerTitleView.setmNormalBackground(R.drawable.bg_3a37_r18)
        simplePagerTitleView.setmSelectedBackground(R.drawable.bg_red_r16)
        simplePagerTitleView.normalColor = Color.parseColor("#666666")
        simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
        // index comes from the navigator and must lie within titles.element, or the lookup throws.
        simplePagerTitleView.text = titles.element[index]
        simplePagerTitleView.setBoldTypeface(true)
        simplePagerTitleView.textSize = 14f
        simplePagerTitleView.setLineSpacing(spToPx(2f).toFloat(), 0f)
        // 56dp of horizontal padding on each side, converted to pixels, with no vertical padding.
        simplePagerTitleView.setPadding(dpToPx(56), 0, dpToPx(56), 0)
        // Each tab gets its own TabClickListener carrying its index, 0 and the activity.
        simplePagerTitleView.setOnClickListener(TabClickListener(index, 0, activity))
        return simplePagerTitleView
    }
}
