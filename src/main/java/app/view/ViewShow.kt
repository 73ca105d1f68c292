package app.view

import android.view.View

/** Shows the view. */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Hides the view (it takes no room). */
fun View.hideView() {
    visibility = View.GONE
}
