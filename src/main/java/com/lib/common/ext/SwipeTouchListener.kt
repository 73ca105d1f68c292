package com.lib.common.ext

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Turns a horizontal swipe on [recyclerView] into page actions: a swipe to the right calls
 * [prevAction], a swipe to the left calls [nextAction]. The touch is not consumed, so the list
 * still scrolls.
 */
class SwipeTouchListener(
    private val recyclerView: RecyclerView,
    private val prevAction: () -> Unit,
    private val nextAction: () -> Unit
) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop * 4
    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                val dy = event.y - downY
                if (abs(dx) > touchSlop && abs(dx) > abs(dy) * 2) {
                    if (dx > 0) prevAction() else nextAction()
                }
            }
        }
        return false
    }
}
