package common

import android.os.SystemClock
import android.view.View

/** Passes a click on to [action] only when [intervalMillis] have passed since the last one passed on. */
class ThrottleClickListener(private val intervalMillis: Long, private val action: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMillis) {
            lastClick = now
            action(v)
        }
    }
}
