/*
 * Each click flips the view's selected state, so false becomes true.
 */
package com.lordarix.duanju.ui.activity

import android.view.View

object ToggleSelectedClick : Function1<View, Unit> {
  override fun invoke(it: View) {
    it.isSelected = !it.isSelected
  }
}
