package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout with a rounded border drawn over its children in the colour set (transparent: none). */
class BorderFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.TRANSPARENT
    }

    init {
        setWillNotDraw(false)
    }

    fun setBorderColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (paint.color == Color.TRANSPARENT) return
        val inset = paint.strokeWidth / 2
        val radius = 10 * resources.displayMetrics.density
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, radius, radius, paint)
    }
}
