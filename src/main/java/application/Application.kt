package application

import app.AppContext as AppHolder

import android.content.Context

/** The application Context. */
fun context(): Context = AppHolder.getContext()
