package span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable link in text; the click goes to [listener]. The link is not underlined. */
class LinkSpan(private val listener: OnLinkClickListener) : ClickableSpan() {

    interface OnLinkClickListener {
        fun onClick(widget: View)
    }

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
