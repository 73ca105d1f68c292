/*
 * Any click opens the one-key login screen via openLogin(32).
 */
package com.lordarix.duanju.ui.activity

import android.view.View

object LoginStartClick : Function1<View, Unit> {
  override fun invoke(it: View) {
    LoginOneKeyActivity.openLogin(32)
  }
}
