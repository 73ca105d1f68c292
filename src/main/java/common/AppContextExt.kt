package common

import app.AppContext as AppHolder

import android.app.Application

/** The Application. */
val appContext: Application
    get() = AppHolder.getApplication()
