package spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Text to which styled pieces can be appended. */
class SpanText(text: CharSequence) : SpannableStringBuilder(text) {

    /** Appends [piece] carrying [span]. */
    fun addSpan(piece: CharSequence, span: Any): SpanText {
        val start = length
        append(piece)
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
