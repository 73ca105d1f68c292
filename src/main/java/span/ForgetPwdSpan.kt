package span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy

/** The "click to appeal" link under the young-mode password: opens the reset-password help page. */
class ForgetPwdSpan : ClickableSpan() {

    override fun onClick(widget: View) {
        routerBy(RouterJump.getRouteURL("/app/young/resetPwdTip"))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
