// Stand-in for BRV (com.github.liangjingkanji:BRV, not served by the registry): a
// GridLayoutManager whose scrolling can be switched off (field h = scrollEnabled).
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class HoverGridLayoutManager @JvmOverloads constructor(context: Context, spanCount: Int, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /** Whether the list may scroll. */
    @JvmField
    var h: Boolean = true

    override fun canScrollVertically(): Boolean = h && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = h && super.canScrollHorizontally()
}
