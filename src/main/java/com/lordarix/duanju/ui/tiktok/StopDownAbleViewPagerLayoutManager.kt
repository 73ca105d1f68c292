package com.lordarix.duanju.ui.tiktok

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import pager.OnViewPagerListener

/**
 * Vertical one-page-per-screen layout manager for the playback list. Pages snap into place and
 * are reported to [viewPagerListener], each scroll toward a page with whether the finger has let go.
 * While [isScrollLocked] is set the list cannot move on past the page coming in: the attempt is
 * reported once per gesture through [onLockedScroll]. Dragging on
 * past the last page reports [onScrollAtLast].
 */
class StopDownAbleViewPagerLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false),
    RecyclerView.OnChildAttachStateChangeListener {

    var viewPagerListener: OnViewPagerListener? = null
    var onLockedScroll: (() -> Unit)? = null
    var onScrollAtLast: (() -> Unit)? = null

    /** Moving to the next page is blocked. */
    var isScrollLocked: Boolean = false

    /** A lock is about to be applied (set by the page while its countdown starts). */
    var isLockPending: Boolean = false

    /** A finger is on the list. */
    var isTouching: Boolean = false

    /** Whether page changes made in code scroll smoothly (callers read it before scrolling). */
    var useAnimation: Boolean = true

    private val snapHelper = PagerSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var drift = 0
    private var currentPosition = RecyclerView.NO_POSITION
    private var initReported = false
    private var lockReported = false
    private var lastReported = false

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(this)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(this)
        recyclerView = null
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (!initReported && childCount > 0) {
            initReported = true
            currentPosition = findFirstVisibleItemPosition()
            viewPagerListener?.onInitComplete()
        }
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var step = dy
        if (dy > 0 && isScrollLocked) {
            // The page coming in may still arrive fully; the list is held there.
            step = minOf(dy, (0 until childCount).mapNotNull { getChildAt(it) }.map { getDecoratedTop(it) }.filter { it >= 0 }.minOrNull() ?: 0)
            if (step == 0) {
                if (!lockReported) {
                    lockReported = true
                    onLockedScroll?.invoke()
                }
                return 0
            }
        }
        drift = step
        val scrolled = super.scrollVerticallyBy(step, recycler, state)
        if (dy > 0 && scrolled == 0 && itemCount > 0 && findLastVisibleItemPosition() == itemCount - 1) {
            if (!lastReported) {
                lastReported = true
                onScrollAtLast?.invoke()
            }
        }
        if (scrolled != 0) {
            val target = if (dy > 0) currentPosition + 1 else currentPosition - 1
            if (target in 0 until itemCount) {
                viewPagerListener?.onPageWillSelected(target, dy, !isTouching)
            }
        }
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            lockReported = false
            lastReported = false
            val snapView = snapHelper.findSnapView(this) ?: return
            val position = getPosition(snapView)
            if (position != currentPosition) {
                currentPosition = position
                viewPagerListener?.onPageSelected(position, position == itemCount - 1)
            }
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val position = getPosition(view)
        viewPagerListener?.onPageRelease(position, drift >= 0)
    }
}
