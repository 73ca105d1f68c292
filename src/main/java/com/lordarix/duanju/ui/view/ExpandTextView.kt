package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text (after an optional leading part) that shows at most [collapsedLines] lines with a coloured "展开" mark, and all of it with
 * "收起" once expanded; toggle() switches between the two.
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var collapsedLines = 3
    var expanded = false
        private set
    private var fullText: CharSequence = ""
    private var leading: CharSequence = ""
    private var moreTextColor = Color.parseColor("#FFFFD600")

    fun setTextSize(sp: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
    }

    fun setMoreTextColor(color: Int) {
        moreTextColor = color
        render()
    }

    fun setText(text: String) {
        fullText = text
        render()
    }

    /** Text shown before the main text (e.g. the episode number), in the text colour. */
    fun setLeading(text: CharSequence?) {
        leading = text ?: ""
        render()
    }

    /** Expands a collapsed text and collapses an expanded one. */
    fun toggle() {
        expanded = !expanded
        render()
    }

    /** Same as toggle(); returns whether the text is now expanded. */
    fun toggleExpand(): Boolean {
        toggle()
        return expanded
    }

    private fun render() {
        val mark = if (expanded) " 收起" else " 展开"
        val builder = SpannableStringBuilder(leading)
        if (leading.isNotEmpty()) builder.append(' ')
        builder.append(fullText)
        if (!expanded) fitCollapsed(builder, mark)
        builder.append(mark)
        builder.setSpan(
            ForegroundColorSpan(moreTextColor),
            builder.length - mark.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        super.setText(builder, BufferType.SPANNABLE)
    }

    private fun fitCollapsed(builder: SpannableStringBuilder, mark: String) {
        val available = width - compoundPaddingLeft - compoundPaddingRight
        if (available <= 0 || collapsedLines <= 0) return
        fun layoutOf(text: CharSequence) = StaticLayout(
            text, paint, available, Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier, lineSpacingExtra, includeFontPadding
        )
        val whole = layoutOf(SpannableStringBuilder(builder).append(mark))
        if (whole.lineCount <= collapsedLines) return
        var end = whole.getLineEnd(collapsedLines - 1).coerceAtMost(builder.length)
        while (end > 0 && layoutOf(
                SpannableStringBuilder(builder, 0, end).append("…").append(mark)
            ).lineCount > collapsedLines
        ) end--
        builder.delete(end, builder.length).append("…")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) post { render() }
    }
}

/**
 * Holds an ExpandTextView; toggle() expands or collapses it (the click target around the text).
 */
class ExpandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun toggle() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? ExpandTextView)?.toggle()
        }
    }
}
