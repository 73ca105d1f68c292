package com.lib.common.ext

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The colour [colorRes] in this view's theme context. */
fun View.attrColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** Scrolls so that the child at [position], whose centre is [itemCenter] px from its start, sits in the middle of the list. */
fun RecyclerView.moveChildToCenter(position: Int, itemCenter: Int) {
    val manager = layoutManager as? LinearLayoutManager ?: return scrollToPosition(position)
    val size = if (manager.orientation == RecyclerView.HORIZONTAL) width else height
    manager.scrollToPositionWithOffset(position, size / 2 - itemCenter)
}

/** This JSON as a [T], or null when it is empty or does not parse. */
inline fun <reified T> String?.parseBean(): T? {
    if (this.isNullOrEmpty()) return null
    return try {
        gson.fromJson(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/** The items as one line, "[a, b, c]". */
fun Iterable<*>?.toDisplayString(): String = this?.joinToString(", ", "[", "]") ?: "[]"

/** Shows an error message to the user (a short toast). */
class ErrorMessage(val message: String?) {
    init {
        showMessage(message)
    }
}
