/*
 * Confirms auto-renewal, then pays. On confirm it builds a PayAction for the activity. When
 * requireLogin equals 1, it pays only for a logged-in User and otherwise opens login with 32. A
 * declined dialog does nothing.
 */
package com.lordarix.duanju.ui.activity

import com.lib.base_module.User
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog

// ── Dialog callback class ──────────────────────────────────────────────────
class AutoRenewConfirm(private val activity: NewVipRechargeActivity) : LoginRequiredDialog.ConfirmClickListener {
  override fun onClick(confirm: Boolean) {
    if (confirm) {
      val pay = PayAction(activity)
      val requireLogin: Number = 0
      if (requireLogin.toInt() == 1) {
        val user = User.get()
        if (user != null && user.isLogin()) {
          pay()
        } else {
          LoginOneKeyActivity.openLogin(32)
        }
      } else {
        pay()
      }
    }
  }
}
