package com.lordarix.duanju.ui.dialog.signIn

/** What the sign-in dialog's button does now. */
enum class ClickStatus {
    /** Today's sign-in is open: the button signs in. */
    No_Sign_In,

    /** Signed in today, no reminder yet: the button sets a calendar reminder for tomorrow. */
    Reminder_Tomorrow,

    /** Signed in and reminded: the button only closes the dialog. */
    Sign_In_Finish,
}
