package viewext

import android.view.View

/** Hides the view but keeps its space (INVISIBLE). */
fun View.makeViewInvisible() {
    visibility = View.INVISIBLE
}

/** Makes the view visible. */
fun View.showView() {
    visibility = View.VISIBLE
}

/** VISIBLE when [visible], otherwise GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
