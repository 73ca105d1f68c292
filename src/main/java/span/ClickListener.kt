package span

import android.view.View

/** Receives the click on a clickable piece of text. */
interface ClickListener {
    fun onClick(widget: View)
}
