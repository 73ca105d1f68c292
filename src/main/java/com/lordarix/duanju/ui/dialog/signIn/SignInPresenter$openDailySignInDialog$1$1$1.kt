package com.lordarix.duanju.ui.dialog.signIn

/** The daily sign-in dialog closed: the presenter's opener is told. */
class `SignInPresenter$openDailySignInDialog$1$1$1`(private val presenter: SignInPresenter) : () -> Unit {
    override fun invoke() = presenter.onDismiss()
}
