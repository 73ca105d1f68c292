package com.lordarix.duanju.ui.activity

/**
 * What the phone login screen keeps for the code screen: the login entry (LoginState.loginType),
 * the phone number, and, once known, the SMS code and the sequence id of the sent code.
 */
class LoginUserParamsV2(
    val login_type: Int,
    val phone: String?,
    val code: String?,
    val seq_id: String?
)
