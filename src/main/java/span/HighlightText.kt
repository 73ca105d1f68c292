package span

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Text that marks every occurrence of given words with a span made per occurrence. A null text
 * gives empty text.
 */
class HighlightText(text: CharSequence?) : SpannableStringBuilder(text ?: "") {

    /** Adds span() over each occurrence of each word (case-insensitive); blank words are skipped. */
    fun highlightAll(words: List<String>?, span: () -> Any): HighlightText {
        if (words == null) return this
        val content = toString()
        for (word in words) {
            if (word.isBlank()) continue
            var start = content.indexOf(word, 0, ignoreCase = true)
            while (start >= 0) {
                setSpan(span(), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = content.indexOf(word, start + word.length, ignoreCase = true)
            }
        }
        return this
    }
}
