package span

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Text helpers for the pay pages. */
object SpannableUtils {

    /** [text] with every 《…》 agreement title drawn in [colorHex] (e.g. "#FFEDBD"). */
    @JvmStatic
    fun agreementSpan(text: String, colorHex: String): SpannableString {
        val spannable = SpannableString(text)
        val color = Color.parseColor(colorHex)
        var start = text.indexOf('《')
        while (start >= 0) {
            val end = text.indexOf('》', start)
            if (end < 0) break
            spannable.setSpan(ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf('《', end)
        }
        return spannable
    }

    /** An 11-digit mobile number with the middle four digits masked: 138****1234. Other text is returned as is. */
    @JvmStatic
    fun formatMobile(mobile: String?): String {
        if (mobile == null) return ""
        return if (mobile.length == 11) mobile.substring(0, 3) + "****" + mobile.substring(7) else mobile
    }
}
