/*
 * Spaces out the cells of the sign-in grid by the same amount on every side.
 */
package com.lordarix.duanju.ui.dialog.signIn.newuser.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 3dp of space around each day of the sign-in grid. */
class SingInItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * 3dp converted to pixels and truncated; at density 2.75 that is 8.25, so 8px.
     */
    private val space = (3 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every side gets the space, so two neighbouring cells end up twice the space apart.
        outRect.set(space, space, space, space)
    }
}
