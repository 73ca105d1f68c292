/*
 * Swaps a tab title's background between two resources: overrides b and c call their super
 * versions first, then apply the selected and the normal resource respectively.
 */
package com.lordarix.duanju.ui.view

import android.content.Context
import android.view.Gravity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A tab title drawn as a pill: one background while its page is shown, another otherwise. */
class KbSimplePagerTitleView(context: Context) : SimplePagerTitleView(context) {
    private var normalBackground = 0
    private var selectedBackground = 0

    init {
        gravity = Gravity.CENTER
    }

    fun setmNormalBackground(res: Int) {
        normalBackground = res
        // Applied at once, so the tab shows the normal background before the first c call.
        setBackgroundResource(res)
    }

    fun setmSelectedBackground(res: Int) {
        selectedBackground = res
    }

    override fun b(index: Int, totalCount: Int) {
        super.b(index, totalCount)
        // 0 means no resource was set, and the current background stays.
        if (selectedBackground != 0) setBackgroundResource(selectedBackground)
    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        if (normalBackground != 0) setBackgroundResource(normalBackground)
    }
}
