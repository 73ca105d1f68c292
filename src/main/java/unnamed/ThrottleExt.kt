package unnamed

import android.view.View
import common.ThrottleClickListener

/** A click listener that ignores repeated clicks within 500 ms. */
fun View.setThrottledClickListener(action: (View) -> Unit) {
    setOnClickListener(ThrottleClickListener(500L, action))
}

/** Suspends for [millis] milliseconds (returns at once for 0 or less). */
suspend fun delayCoroutine(millis: Long) = VipCommonUtils.delayMillis(millis)

suspend fun delayCoroutine(millis: Int) = VipCommonUtils.delayMillis(millis.toLong())
