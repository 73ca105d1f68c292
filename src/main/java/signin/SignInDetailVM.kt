package signin

/** The sign-in task state under the dialog's name for it (one class, see w6.SignInDetailState). */
typealias SignInDetailVM = w6.SignInDetailState
