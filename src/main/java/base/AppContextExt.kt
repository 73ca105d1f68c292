package base

import app.AppContext as AppHolder

import android.app.Application

/** The Application (short forms used by callers). */
val app: Application
    get() = AppHolder.getApplication()

val appContext: Application
    get() = AppHolder.getApplication()
