package com.lordarix.duanju.melnetia.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * The theater search bar's rolling hot words: one word at a time, flipping every few seconds.
 * A tap reports the index of the word shown ([getDisplayedChild]).
 */
class HotWordFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
    }

    /** Shows [words], one per flip. */
    fun setWords(words: List<String>) {
        stopFlipping()
        removeAllViews()
        words.forEach { word ->
            addView(TextView(context).apply {
                text = word
                textSize = 14f
                setTextColor(0xFF999999.toInt())
                maxLines = 1
            })
        }
        if (words.size > 1) startFlipping()
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        setOnClickListener { listener(displayedChild) }
    }
}
