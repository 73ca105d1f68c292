// Stand-in for BRV (com.github.liangjingkanji:BRV, not served by the registry): a
// LinearLayoutManager whose scrolling can be switched off (field h = scrollEnabled).
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class HoverLinearLayoutManager @JvmOverloads constructor(context: Context, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /** Whether the list may scroll. */
    @JvmField
    var h: Boolean = true

    override fun canScrollVertically(): Boolean = h && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = h && super.canScrollHorizontally()
}
