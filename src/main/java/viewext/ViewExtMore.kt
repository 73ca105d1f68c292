package viewext

import android.view.View
import common.ThrottleClickListener

/** VISIBLE when [visible], otherwise GONE. */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Click listener that ignores taps within 500 ms of the previous one. */
fun View.clickThrottle(action: (View) -> Unit) {
    setOnClickListener(ThrottleClickListener(500L, action))
}
