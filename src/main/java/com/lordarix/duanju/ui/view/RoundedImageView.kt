/*
 * Draws the image clipped to a shape whose left corners are rounded by 8 dp while the right
 * corners stay square. onSizeChanged rebuilds the path for each new size, and onDraw clips to it
 * around the normal image drawing.
 */
package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.util.CommonUtils

class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    
    private val radius = CommonUtils.dpToPx(8f)

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // save and restore keep the clip from affecting later drawing on the same canvas.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        // 构建左侧圆角的裁剪路径
        clipPath.reset()
        clipPath.moveTo(radius, 0f)
        clipPath.lineTo(w.toFloat(), 0f)
        clipPath.lineTo(w.toFloat(), h.toFloat())
        clipPath.lineTo(radius, h.toFloat())
        // Each rounded corner is a quadratic curve with the corner point as control, here from
        // (radius, h) to (0, h - radius).
        clipPath.quadTo(0f, h.toFloat(), 0f, h.toFloat() - radius)
        clipPath.lineTo(0f, radius)
        clipPath.quadTo(0f, 0f, radius, 0f)
        clipPath.close()
    }
}
