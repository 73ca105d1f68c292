/*
 * Measures and draws each barrage as one line of text. Both measure and draw set up the same
 * shared Paint from the item's size times the display density and its colour, so the reported size
 * matches the drawn text.
 */
package com.lordarix.duanju.app.player.barrage.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.kuaishou.akdanmaku.render.DanmakuRenderer
import displayer.BarrageDisplayer
import item.BarrageItem2
import measure.BarrageSize
import model.ModelData
import kotlin.math.ceil

/** Draws a barrage as its text, in its size (sp) and colour, with a dark shadow to stay readable. */
open class BasicRender : DanmakuRenderer {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun paint(item: BarrageItem2, displayer: BarrageDisplayer): Paint = paint.apply {
        textSize = item.data.textSize * displayer.density
        color = item.data.textColor
        setShadowLayer(2f, 0f, 0f, Color.BLACK)
    }

    override fun measure(item: BarrageItem2, displayer: BarrageDisplayer, config: ModelData): BarrageSize {
        val p = paint(item, displayer)
        // Width is the text advance rounded up; height is descent minus the negative ascent, the
        // full line height.
        return BarrageSize(ceil(p.measureText(item.data.content)).toInt(), ceil(p.descent() - p.ascent()).toInt())
    }

    override fun draw(item: BarrageItem2, canvas: Canvas, displayer: BarrageDisplayer, config: ModelData) {
        val p = paint(item, displayer)
        // A baseline at minus ascent puts the text's top at y 0.
        canvas.drawText(item.data.content, 0f, -p.ascent(), p)
    }
}
