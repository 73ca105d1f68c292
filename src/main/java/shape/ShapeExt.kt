package shape

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util.CommonUtils

/** Clips [view] to a rounded rectangle with corners of [radiusDp] dp. */
fun setRadius(view: View, radiusDp: Float) {
    val radius = CommonUtils.dpToPxF(radiusDp)
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
    }
    view.clipToOutline = true
}
