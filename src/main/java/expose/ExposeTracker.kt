/*
 * Turns how much of a view is on screen into a ratio from 0 to 1 and reports it to an exposure
 * helper. One Watcher per view is kept in the view's tag. While the view is attached, the Watcher
 * listens to the view tree's pre-draw and scroll events. On detach it stops listening and reports
 * 0. bind, track, exposeView and attachExposeDetector all lead to the same binding.
 */
package expose

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.log.expose.ExposeEventHelper

/**
 * Watches a view on screen and feeds its visible part to an [ExposeEventHelper]: on every draw
 * and scroll while the view is attached. Binding a view again replaces its former helper.
 */
object ExposeTracker {
    /**
     * The tag slot holding the view's current Watcher, so a later bind can find it and unbind it.
     */
    private val TAG_KEY = R.id.expose_tracker_tag

    private class Watcher(val view: View, val helper: ExposeEventHelper) :
        ViewTreeObserver.OnPreDrawListener, ViewTreeObserver.OnScrollChangedListener, View.OnAttachStateChangeListener {
        private val rect = Rect()

        fun check() {
            // Hidden, zero-sized or fully clipped views report 0; the size check also keeps the
            // division below from dividing by zero.
            if (!view.isShown || view.width == 0 || view.height == 0 || !view.getLocalVisibleRect(rect)) {
                helper.onVisibleRatio(0f)
                return
            }
            // Visible area over full area; e.g. a 100×200 view with 100×50 visible gives 5000 /
            // 20000 = 0.25.
            val ratio = rect.width().toFloat() * rect.height() / (view.width.toFloat() * view.height)
            helper.onVisibleRatio(ratio)
        }

        override fun onPreDraw(): Boolean {
            check()
            // Returning true lets the draw go ahead; the listener only observes.
            return true
        }

        override fun onScrollChanged() = check()

        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnPreDrawListener(this)
            v.viewTreeObserver.addOnScrollChangedListener(this)
            check()
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnPreDrawListener(this)
            v.viewTreeObserver.removeOnScrollChangedListener(this)
            // Leaving the window counts as leaving the screen, so the helper hears 0.
            helper.onVisibleRatio(0f)
        }

        fun unbind() {
            view.removeOnAttachStateChangeListener(this)
            view.viewTreeObserver.removeOnPreDrawListener(this)
            view.viewTreeObserver.removeOnScrollChangedListener(this)
        }
    }

    @JvmStatic
    fun bind(view: View, exposeHelper: ExposeEventHelper) {
        (view.getTag(TAG_KEY) as? Watcher)?.unbind()
        val watcher = Watcher(view, exposeHelper)
        view.setTag(TAG_KEY, watcher)
        view.addOnAttachStateChangeListener(watcher)
        // A view that is already attached gets no attach callback, so tracking is started here by
        // hand.
        if (view.isAttachedToWindow) watcher.onViewAttachedToWindow(view)
    }

    @JvmStatic
    fun track(view: View, exposeHelper: ExposeEventHelper) = bind(view, exposeHelper)

    @JvmStatic
    fun exposeView(view: View, exposeHelper: ExposeEventHelper) = bind(view, exposeHelper)
}

/** Tracks this view's exposure with [exposeHelper] ([ExposeTracker.track] as the list adapters call it). */
fun android.view.View.attachExposeDetector(exposeHelper: com.lordarix.duanju.log.expose.ExposeEventHelper) =
    ExposeTracker.track(this, exposeHelper)
