package com.lordarix.duanju.data.response

import com.lordarix.duanju.data.vm.SignInSourceType
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType

/**
 * A request to open a sign-in dialog: type 0 = open; sourceType which sign-in; fromType the place
 * that asked.
 */
data class SingInOpenBeanVM(
    val type: Int = 0,
    val sourceType: SignInSourceType = SignInSourceType.DAILY,
    val fromType: SignInFromType,
)
