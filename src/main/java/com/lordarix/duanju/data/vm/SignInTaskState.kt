package com.lordarix.duanju.data.vm

/** State of one day of a sign-in task. */
sealed class SignInTaskState {
    /** signed in */
    object CheckIN : SignInTaskState()

    /** not signed in yet (today: can sign in now) */
    object Not_CheckIN : SignInTaskState()

    /** a past day that was missed */
    object Missed : SignInTaskState()
}
