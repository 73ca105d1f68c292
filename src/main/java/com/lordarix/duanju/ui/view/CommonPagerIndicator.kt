package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Tab indicator that draws [setIndicatorDrawable] under the current title and slides it to the
 * next title while the pager scrolls. Width by mode: 0 the whole title, 1 the title's text,
 * 2 exactly [setDrawableWidth] centred on the title. It sits at the bottom, moved by yOffset.
 */
class CommonPagerIndicator(context: Context) : View(context), IPagerIndicator {

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }

    private var mode = MODE_MATCH_EDGE
    private var drawable: Drawable? = null
    private var drawableHeight = 0f
    private var drawableWidth = 0f
    private var yOffset = 0f
    private var xOffset = 0f
    private var positions: List<PositionData> = emptyList()
    private var indLeft = 0f
    private var indRight = 0f

    fun setMode(mode: Int) {
        this.mode = mode
        invalidate()
    }

    fun setIndicatorDrawable(drawable: Drawable?) {
        this.drawable = drawable
        invalidate()
    }

    fun setDrawableHeight(height: Float) {
        drawableHeight = height
        invalidate()
    }

    fun setDrawableWidth(width: Float) {
        drawableWidth = width
        invalidate()
    }

    fun setYOffset(offset: Float) {
        yOffset = offset
        invalidate()
    }

    fun setXOffset(offset: Float) {
        xOffset = offset
        invalidate()
    }

    private fun edges(data: PositionData): Pair<Float, Float> = when (mode) {
        MODE_WRAP_CONTENT -> (data.contentLeft + xOffset) to (data.contentRight - xOffset)
        MODE_EXACTLY -> {
            val center = data.a + data.width() / 2f
            (center - drawableWidth / 2f) to (center + drawableWidth / 2f)
        }
        else -> (data.a + xOffset) to (data.c - xOffset)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val (fromLeft, fromRight) = edges(current)
        val (toLeft, toRight) = edges(next)
        indLeft = fromLeft + (toLeft - fromLeft) * positionOffset
        indRight = fromRight + (toRight - fromRight) * positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        if (positions.isEmpty()) return
        val (l, r) = edges(positions[position.coerceIn(0, positions.size - 1)])
        indLeft = l
        indRight = r
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
        if (dataList.isNotEmpty() && indRight <= indLeft) {
            onPageSelected(0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = drawable ?: return
        val h = if (drawableHeight > 0f) drawableHeight else d.intrinsicHeight.toFloat()
        val bottom = height - yOffset
        d.setBounds(indLeft.toInt(), (bottom - h).toInt(), indRight.toInt(), bottom.toInt())
        d.draw(canvas)
    }
}
