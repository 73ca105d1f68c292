package viewext

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** View helpers called in their static form. */
object ViewUtils {
    /** Clips the view to a rounded rectangle of [radius] px. */
    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /** VISIBLE when [visible], otherwise GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
