package common

import android.view.View

/**
 * For the RecyclerView inside a ViewPager2: once attached, the pager's edge glow is turned off,
 * and the listener removes itself when the view is detached.
 */
class RecyclerAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
    }
}
