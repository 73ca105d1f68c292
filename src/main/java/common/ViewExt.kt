package common

import android.view.View
import unnamed.setThrottledClickListener as throttled

/** A click listener that ignores repeated clicks within 500 ms. */
fun View.setThrottledClickListener(action: (View) -> Unit) = throttled(action)
