/*
 * Flips the clicked view's selected state, so each tap inverts it and two taps restore it.
 */
package com.lordarix.duanju.ui.dialog

import android.view.View

object ToggleSelectedClick : ((View) -> Unit) {
    override fun invoke(view: View) {
        view.isSelected = !view.isSelected
    }
}
