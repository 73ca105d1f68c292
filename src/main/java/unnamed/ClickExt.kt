package unnamed

import android.view.View

/** Click listener that ignores repeated taps (see VipCommonUtils.setThrottledClickListener). */
fun View.click(action: () -> Unit) {
    VipCommonUtils.setThrottledClickListener(this) { action() }
}
