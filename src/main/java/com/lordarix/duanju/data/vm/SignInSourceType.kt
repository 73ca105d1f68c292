package com.lordarix.duanju.data.vm

/** Which sign-in a sign-in dialog is opened for. */
enum class SignInSourceType {
    /** the daily sign-in of the welfare page */
    DAILY,

    /** the new-user sign-in task */
    NEWUSER,
}
