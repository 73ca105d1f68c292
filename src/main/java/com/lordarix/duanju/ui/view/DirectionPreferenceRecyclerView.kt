package com.lordarix.duanju.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView that keeps gestures along its own scroll direction: once a drag turns out to
 * follow the direction the list can scroll in, the parents are asked not to intercept it, so an
 * enclosing pager or list scrolling the other way does not steal the touch.
 */
open class DirectionPreferenceRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    /** Once set, a drag in any direction keeps the parents from intercepting it. */
    var lockParentDisallowIntercept = false

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                if (dx > touchSlop || dy > touchSlop) {
                    val lm = layoutManager
                    val ownDirection = when {
                        lm == null -> false
                        dx > dy -> lm.canScrollHorizontally()
                        else -> lm.canScrollVertically()
                    }
                    parent?.requestDisallowInterceptTouchEvent(ownDirection || lockParentDisallowIntercept)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
