package core

import app.AppContext as AppHolder

import android.app.Application

/** The Application. */
val app: Application
    get() = AppHolder.getApplication()
