/*
 * Owns at most one tip view and one guide view, and creates each on demand. Tip visibility is
 * reference-counted. Each `showSpeedChangingTip` adds one to `tipCount`, each
 * `closeSpeedChangingTip` subtracts one, and the tip is detached only when the count returns to
 * zero. `release` detaches the tip, drops it and resets the count. `canGuide` reads and clears a
 * flag stored through `SPUtils`.
 */
package com.lordarix.duanju.app.player.speed

import android.content.Context
import android.view.ViewGroup
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.player.speed.data.SpeedRate
import com.lordarix.duanju.app.player.speed.listener.ISpeedUIController

/**
 * 倍速 UI 协调器.
 *
 * 管理引导、切换、长按时的提示浮层.
 */
class SpeedUIController : ISpeedUIController {

    companion object {
        /**
         * This flag defaults to true when unset, and `canGuide` sets it to false.
         */
        const val SPEED_GUIDE_KEY = "show_speed_guide_v3"
    }

    private var tipView: SpeedTipView? = null
    private var guideView: SpeedGuideView? = null

    override fun closeGuide() {
        guideView?.detach()
        guideView = null
    }

    /**
     * Detaches the tip and drops the reference; the next show builds a new view.
     */
    override fun release() {
        tipView?.detach()
        tipView = null
        tipCount = 0
    }

    /**
     * Returns true at most once per stored flag, and only after the up-and-down guide flag has
     * been set to false.
     */
    override fun canGuide(): Boolean {
        //上下滑动没有展示 不进行倍速展示
        if (SPUtils[true, "show_up_and_down_guide_v3"]) return false

        //只需展示一次
        if (SPUtils[true, SPEED_GUIDE_KEY]) {
            // The flag is cleared before returning, so the guide counts as shown even if
            // `showGuide` is never called.
            SPUtils.set(false, SPEED_GUIDE_KEY)
            return true
        }
        return false
    }

    override fun showGuide(parent: ViewGroup) {
        guideView = SpeedGuideView(parent.context).apply { attachTo(parent) }
    }

    private var tipCount = 0

    override fun showSpeedChangingTip(parent: ViewGroup, rate: SpeedRate, isLoading: Boolean) {
        if (tipView == null) {
            tipView = SpeedTipView(parent.context)
        }
        // The same `tipView` instance is reused, so later calls re-show it rather than adding it
        // again.
        tipView!!.attachTo(parent, rate, isLoading)
        tipCount++
    }

    override fun closeSpeedChangingTip() {
        // For example, two shows followed by one close leave the count at 1 and the tip stays
        // visible; the second close reaches 0 and detaches it. The view is kept for reuse.
        tipCount--
        if (tipCount != 0) return
        tipView?.detach()
    }
}
