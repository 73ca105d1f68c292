/*
 * Rebuilds a tag row from scratch on each call, adding spaced, padded labels. The same binding is
 * also available as a top-level function.
 */
package com.lordarix.duanju.ui.binding

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** Fills a tag row (a LinearLayout) with one small label per tag; no tags leaves it empty. */
object TagBindingAdapter {

    @JvmStatic
    fun bindTags(container: ViewGroup?, tags: List<String>?) {
        // A null container does nothing. Null tags are turned into an empty list below, so they
        // just clear the row.
        container ?: return
        container.removeAllViews()
        val density = container.resources.displayMetrics.density
        // Blank tags are dropped before indexing, so the first label shown never gets a left
        // margin, even when blank entries came before it.
        tags.orEmpty().filter { it.isNotBlank() }.forEachIndexed { index, tag ->
            val label = TextView(container.context).apply {
                text = tag
                setTextColor(0xCCFFFFFF.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                setBackgroundColor(0x33FFFFFF)
                // dp values are scaled by density. At density 3.0, for example, 6 dp padding
                // becomes 18 px.
                setPadding((6 * density).toInt(), (2 * density).toInt(), (6 * density).toInt(), (2 * density).toInt())
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The margin goes only between labels, never before the first one.
            if (index > 0) params.leftMargin = (6 * density).toInt()
            container.addView(label, params)
        }
    }
}

/** Top-level form of [TagBindingAdapter.bindTags]. */
fun bindViews(container: ViewGroup?, tags: List<String>?) = TagBindingAdapter.bindTags(container, tags)
