/*
 * Extends TabLayout so that one optional listener learns each new horizontal scroll offset of the
 * tab strip; setting a listener replaces the previous one, and null detaches it.
 */
package com.lordarix.duanju.findtab.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The find page's tab bar: a TabLayout that reports its horizontal scroll position. */
class FindTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    interface ScrollChangedListener {
        fun onScrollChanged(scrollX: Int)
    }

    private var scrollChangedListener: ScrollChangedListener? = null

    fun setScrollChangedListener(listener: ScrollChangedListener?) {
        scrollChangedListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the new left offset is passed on; the vertical values and the old offsets are
        // dropped.
        scrollChangedListener?.onScrollChanged(l)
    }
}
