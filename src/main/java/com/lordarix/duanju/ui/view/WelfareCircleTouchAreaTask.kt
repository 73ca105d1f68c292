package com.lordarix.duanju.ui.view

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * The app's posted view tasks, chosen by [type]:
 * 10 widens the touch area of a [WelfareCircleView]'s circle to the size of its parent [target],
 * run once the parent is laid out so the circle's bounds are known.
 */
class WelfareCircleTouchAreaTask(private val type: Int, private val owner: Any, private val target: Any) : Runnable {

    override fun run() {
        when (type) {
            10 -> {
                val circleView = (owner as WelfareCircleView).binding.circleView
                val parent = target as View
                val bounds = Rect()
                circleView.getHitRect(bounds)
                // The whole parent forwards its touches to the circle.
                bounds.union(0, 0, parent.width, parent.height)
                parent.touchDelegate = TouchDelegate(bounds, circleView)
            }
        }
    }
}
