package com.lordarix.duanju.ui.dialog.signIn

/** Where a sign-in dialog was opened from: a native screen or an H5 (web) page. */
enum class SignInFromType {
    Native,
    H5
}
