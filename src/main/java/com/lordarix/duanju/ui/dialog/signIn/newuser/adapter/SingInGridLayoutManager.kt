package com.lordarix.duanju.ui.dialog.signIn.newuser.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The sign-in day grid: four days a row; the grid does not scroll inside the dialog. */
class SingInGridLayoutManager(context: Context) : GridLayoutManager(context, SPAN_COUNT) {
    override fun canScrollVertically(): Boolean = false

    companion object {
        const val SPAN_COUNT = 4
    }
}
