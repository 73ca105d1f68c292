package span

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds styled text piece by piece: each appended piece carries its own spans. */
class SpanTextBuilder(text: CharSequence) : SpannableStringBuilder(text) {

    fun append(piece: CharSequence, vararg spans: Any): SpanTextBuilder {
        val start = length
        append(piece)
        for (span in spans) {
            setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /** The text built so far. */
    fun build(): CharSequence = this
}
