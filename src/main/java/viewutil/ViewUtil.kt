package viewutil

import android.view.View

/** Makes the view visible. */
fun showView(view: View) {
    view.visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun hideView(view: View) {
    view.visibility = View.GONE
}
