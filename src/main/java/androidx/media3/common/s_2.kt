package androidx.media3.common

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.lordarix.duanju.ui.view.WelfareCircleView

/**
 * The app's posted view tasks (own code kept under the name its callers use), chosen by [type]:
 * 10 widens the touch area of a [WelfareCircleView]'s circle to the size of its parent [target],
 * run once the parent is laid out so the circle's bounds are known.
 */
class s_2(private val type: Int, private val owner: Any, private val target: Any) : Runnable {

    override fun run() {
        when (type) {
            10 -> {
                val circleView = (owner as WelfareCircleView).binding.circleView
                val parent = target as View
                val bounds = Rect()
                circleView.getHitRect(bounds)
                // The whole parent forwards its touches to the circle.
                bounds.union(0, 0, parent.width, parent.height)
                parent.touchDelegate = TouchDelegate(bounds, circleView)
            }
        }
    }
}
