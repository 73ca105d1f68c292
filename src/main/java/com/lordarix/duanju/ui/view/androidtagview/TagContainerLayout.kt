/*
 * Builds tag views and places them in rows. setTags copies the list and asks the builder for one
 * child view per tag. onMeasure walks the children in order, wraps a child onto a new row when it
 * does not fit, and stops at the first child that would need a row past maxLines. It records the
 * index of the last child that fit in lastShowPosition. onLayout then repeats the same row walk
 * over the children up to that index and hides the rest, so it must follow a measure pass.
 */
package com.lordarix.duanju.ui.view.androidtagview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A flow layout of tags: the views built by [CustomTagViewBuilder] for each tag are laid out in
 * rows, at most [maxLines] rows; tags that do not fit are not shown. [lastShowPosition] is the
 * index of the last tag shown (-1 when none), and the builder hears after each layout whether all
 * tags fit.
 */
class TagContainerLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface CustomTagViewBuilder<T> {
        fun onLayoutShowAllCallback(tagContainerLayout: TagContainerLayout<T>, isShowAll: Boolean)

        fun onBuildCustomTagView(tagContainerLayout: TagContainerLayout<T>, position: Int, item: T?): View
    }

    private val density = context.resources.displayMetrics.density
    var maxLines = 2
    var horizontalSpacing = (8 * density).toInt()
    var verticalSpacing = (8 * density).toInt()

    var lastShowPosition = -1
        private set

    private var builder: CustomTagViewBuilder<T>? = null
    private var tags: List<T> = emptyList()
    private var lastReportedShowAll: Boolean? = null

    fun setCustomTagViewBuilder(builder: CustomTagViewBuilder<T>) {
        this.builder = builder
        // Setting the builder after the tags rebuilds the views from the kept list; setTags with
        // no builder keeps the tags but adds no views.
        if (tags.isNotEmpty()) setTags(tags)
    }

    fun setTags(tags: List<T>) {
        this.tags = ArrayList(tags)
        removeAllViews()
        // Clearing the last report makes the next layout call onLayoutShowAllCallback even when
        // its result equals the previous one.
        lastReportedShowAll = null
        val b = builder ?: return
        tags.forEachIndexed { index, item -> addView(b.onBuildCustomTagView(this, index, item)) }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val available = width - paddingLeft - paddingRight
        var x = 0
        var line = 1
        var lineHeight = 0
        var height = 0
        var last = -1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), heightMeasureSpec)
            val w = child.measuredWidth
            // A row wraps only when it already holds a child, so a child wider than the row still
            // takes a row of its own. Example with available 300, spacing 24 and widths 120, 120,
            // 120: x goes to 144, then 288, and the third child wraps since 288 + 120 > 300.
            if (x > 0 && x + w > available) {
                line++
                if (line > maxLines) break
                height += lineHeight + verticalSpacing
                x = 0
                lineHeight = 0
            }
            if (line > maxLines) break
            x += w + horizontalSpacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            last = i
        }
        // The last row adds its height without any spacing below it.
        height += lineHeight
        // This stays -1 when there are no children.
        lastShowPosition = last
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val available = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // This uses the lastShowPosition stored by the preceding onMeasure.
            if (i > lastShowPosition) {
                child.visibility = View.GONE
                continue
            }
            child.visibility = View.VISIBLE
            val w = child.measuredWidth
            // This uses the same wrap rule as onMeasure, so the rows match the measured height.
            if (x > 0 && x + w > available) {
                y += lineHeight + verticalSpacing
                x = 0
                lineHeight = 0
            }
            child.layout(paddingLeft + x, y, paddingLeft + x + w, y + child.measuredHeight)
            x += w + horizontalSpacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // Example: with 5 children and lastShowPosition 3 this is false. With no children, -1 >=
        // -1 makes it true.
        val showAll = lastShowPosition >= childCount - 1
        if (lastReportedShowAll != showAll) {
            lastReportedShowAll = showAll
            builder?.onLayoutShowAllCallback(this, showAll)
        }
    }
}
