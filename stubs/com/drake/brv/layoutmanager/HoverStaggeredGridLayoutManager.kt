// Stand-in for BRV (com.github.liangjingkanji:BRV, not served by the registry): a
// StaggeredGridLayoutManager whose scrolling can be switched off (field h = scrollEnabled).
package com.drake.brv.layoutmanager

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class HoverStaggeredGridLayoutManager constructor(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    /** Whether the list may scroll. */
    @JvmField
    var h: Boolean = true

    override fun canScrollVertically(): Boolean = h && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = h && super.canScrollHorizontally()
}
