/*
 * When run, sets a view's layout width to a fixed pixel value. The view's current params must be
 * LinearLayout.LayoutParams, or the cast throws.
 */
package app.ui.listener

import android.view.View
import android.widget.LinearLayout

class SetWidthRunnable(private val view: View, private val width: Int) : Runnable {
    override fun run() {
        view.layoutParams = (view.layoutParams as LinearLayout.LayoutParams).apply {
            this.width = this@SetWidthRunnable.width
        }
    }
}
