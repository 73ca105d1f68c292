/*
 * Wraps the content that BasicRender draws in a translucent pill-shaped background with a thin
 * light outline. measure adds padding on every side of the parent's size, and draw fills the whole
 * canvas with the rounded shape, then shifts the canvas by that same padding before the parent
 * draws. The two must keep using the same padding values so the content stays centred.
 */
package com.lordarix.duanju.app.player.barrage.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.core.graphics.withTranslation

import app.util.CommonUtils

import displayer.BarrageDisplayer

import measure.BarrageSize

import model.ModelData

import item.BarrageItem2

class SelfBackgroundRender: BasicRender() {
    private val paddingHorizontal = CommonUtils.dpToPx(8)
    private val paddingVertical = CommonUtils.dpToPx(2)
    private val stroke = CommonUtils.dpToPxF(1f)
    private val rect = RectF()

    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x33000000
    }
    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0xCCFFFFFF.toInt()
    }

    private fun getBackgroundSize(contentSize: BarrageSize): BarrageSize {
        // Padding is added on both sides: content 100 wide and 20 tall becomes 100 + 16dp by 20 +
        // 4dp.
        val w =  contentSize.width + paddingHorizontal * 2
        val h =  contentSize.height + paddingVertical * 2
        return BarrageSize(w, h)
    }

    override fun draw(
        item: BarrageItem2,
        canvas: Canvas,
        displayer: BarrageDisplayer,
        config: ModelData
    ) {
        rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // The stroke is centred on the rectangle's edge, so insetting by the stroke width keeps
        // the outline inside the canvas and stops it being cut off.
        rect.inset(stroke, stroke)

        // A radius of half the height makes both ends full semicircles; a 24px-high canvas gets
        // radius 12.
        val r = canvas.height * 0.5f

        canvas.drawRoundRect(rect, r, r, backgroundPaint)
        canvas.drawRoundRect(rect, r, r, strokePaint)

        val dx = paddingHorizontal.toFloat()
        val dy = paddingVertical.toFloat()
        // Shifting by the padding places the parent's content inside the area reserved by measure.
        canvas.withTranslation(dx,dy){
            super.draw(item,canvas, displayer, config)
        }
    }

    override fun measure(item: BarrageItem2, displayer: BarrageDisplayer, config: ModelData): BarrageSize {
        val contentSize = super.measure(item, displayer, config)
        val backgroundSize = getBackgroundSize(contentSize)
        return BarrageSize(backgroundSize.width, backgroundSize.height)
    }
}
