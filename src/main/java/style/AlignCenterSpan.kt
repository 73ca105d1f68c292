package style

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the covered text vertically centred on the line, so smaller text sits in the middle of a
 * line made taller by larger text.
 */
class AlignCenterSpan : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (text == null) return 0
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        if (text == null) return
        val fm = paint.fontMetricsInt
        // Baseline that puts the text's own box in the middle of the line box.
        val baseline = (top + bottom - fm.descent - fm.ascent) / 2f
        canvas.drawText(text, start, end, x, baseline, paint)
    }
}
