package common

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lib.dsbridge.ui.WebActivity

/** Link inside a text (e.g. an agreement title) that opens [url] in the app's web page. */
class UrlClickSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(widget.context, WebActivity::class.java)
        intent.putExtra("url", url)
        widget.context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FFFFD914")
        ds.isUnderlineText = false
    }
}
