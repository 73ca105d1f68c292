package com.lordarix.duanju.melnetia.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lordarix.duanju.melnetia.model.MelneTiaBean
import tab.TheaterTabData

/**
 * The theater page's category tabs: a horizontally scrolling row of titles. Tapping a title
 * shows its page in [viewPager]; the selected title follows the pager. The scroll position is
 * reported to the [ScrollChangedListener].
 */
class MelneTiaLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface ScrollChangedListener {
        fun onScrollChanged(i: Int)
    }

    /** The pager whose pages the tabs select. */
    @JvmField
    var viewPager: ViewPager2? = null

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private var scrollChangedListener: ScrollChangedListener? = null
    private var selected = 0
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
            scrollToSelected(true)
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setScrollChangedListener(listener: ScrollChangedListener?) {
        scrollChangedListener = listener
    }

    /** Lets the tabs follow and drive [pager] (fragment_theater binds it). */
    fun setViewPager(pager: ViewPager2?) {
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        viewPager = pager
        pager?.registerOnPageChangeCallback(pageCallback)
    }

    /** Shows one tab per category (fragment_theater binds TheaterViewModel.tabList); the first is selected. */
    fun setTabs(tabs: List<MelneTiaBean>?) {
        val titles = tabs.orEmpty().map { it.class_name.orEmpty() }
        row.removeAllViews()
        val padding = (12 * resources.displayMetrics.density).toInt()
        titles.forEachIndexed { index, title ->
            row.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                val tab = tabs!![index]
                setOnClickListener(MelneTiaClickListener(this@MelneTiaLayout, index, TheaterTabData(tab.id, title, tab.check_image, tab.un_check_image)))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        selectTab(viewPager?.currentItem?.coerceIn(0, maxOf(titles.size - 1, 0)) ?: 0)
    }

    fun selectTab(index: Int) {
        selected = index
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as TextView).apply {
                val isSelected = i == index
                textSize = if (isSelected) 18f else 15f
                typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                setTextColor(if (isSelected) Color.parseColor("#FF222222") else Color.parseColor("#FF999999"))
            }
        }
    }

    /** Scrolls so that the selected tab is centred (or as near as the row allows). */
    fun scrollToSelected(smooth: Boolean) {
        val tab = row.getChildAt(selected) ?: return
        val x = tab.left + tab.width / 2 - width / 2
        if (smooth) smoothScrollTo(x, 0) else scrollTo(x, 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangedListener?.onScrollChanged(l)
    }
}
