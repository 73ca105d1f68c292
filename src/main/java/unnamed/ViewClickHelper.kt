package unnamed

import android.view.View

/** Click handling of list items: repeated taps within 500 ms count once (see VipCommonUtils). */
object ViewClickHelper {
    @JvmStatic
    fun setOnClick(view: View?, action: (View) -> Unit) {
        VipCommonUtils.setThrottledClickListener(view, action)
    }
}
