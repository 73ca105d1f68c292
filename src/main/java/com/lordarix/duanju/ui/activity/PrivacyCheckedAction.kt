/*
 * Callback the privacy dialog runs: it ticks LoginActivity's agreement box, then sends the SMS
 * code if loginBtn is enabled.
 */
package com.lordarix.duanju.ui.activity

import com.lordarix.duanju.ui.dialog.LoginCheckPrivacyDialog

internal class PrivacyCheckedAction(val activity: LoginActivity) : Function1<LoginCheckPrivacyDialog, Unit> {
    override fun invoke(dialog: LoginCheckPrivacyDialog) {
        activity.binding.checkBtn.isSelected = true
        if (activity.binding.loginBtn.isEnabled) {
            activity.sendSmsCode()
        }
    }
}
