/*
 * Runs payment for the selected sku when the login-required dialog is confirmed; a declined click
 * does nothing.
 */
package com.lordarix.duanju.ui.activity

import com.lib.base_module.User
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog

/**
 * 登录弹窗确定回调
 */
class RechargeLoginConfirmListener(private val activity: NewKBRechargeActivity) : LoginRequiredDialog.ConfirmClickListener {
    override fun onClick(confirmed: Boolean) {
        if (confirmed) {
            // The action reads mSku only when invoked, so a sku cleared before the user confirms
            // makes the payment a no-op.
            val action = AgreementPayAction(activity)
            // 登录完成判断
            val loginStatus = when (0) {
                1 -> 1
                else -> 0
            }
            if (loginStatus == 1) {
                val userData = User.get()
                if (userData != null && userData.isLogin()) {
                    action.invoke()
                } else {
                    LoginOneKeyActivity.start(32)
                }
            } else {
                action.invoke()
            }
        }
    }
}
