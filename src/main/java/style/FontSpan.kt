package style

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat

/** Draws the covered text in the font resource [fontRes]; a font that cannot load leaves it as is. */
class FontSpan(context: Context, fontRes: Int) : MetricAffectingSpan() {

    private val typeface: Typeface? = try {
        ResourcesCompat.getFont(context, fontRes)
    } catch (e: Exception) {
        null
    }

    override fun updateDrawState(tp: TextPaint) {
        apply(tp)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        apply(textPaint)
    }

    private fun apply(paint: Paint) {
        val face = typeface ?: return
        paint.typeface = face
    }
}
