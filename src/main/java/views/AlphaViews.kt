package views

import android.view.View

/** Fades the view in (it becomes visible first). */
fun View.showWithAlpha() {
    animate().cancel()
    if (visibility != View.VISIBLE) alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200L).start()
}

/** Fades the view out, then hides it. */
fun View.hideWithAlpha() {
    animate().cancel()
    animate().alpha(0f).setDuration(200L).withEndAction { visibility = View.GONE }.start()
}
