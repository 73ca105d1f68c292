package core

import app.AppContext as AppHolder

import android.app.Application
import android.content.Context

/** The app-wide Application holder, in the call forms used by this package's callers (see app.AppContext). */
object AppContext {

    val application: Application
        get() = AppHolder.getApplication()

    @JvmStatic
    fun application(): Application = AppHolder.getApplication()

    @JvmStatic
    fun get(): Application = AppHolder.getApplication()

    @JvmStatic
    fun getApp(): Application = AppHolder.getApplication()

    @JvmStatic
    fun getContext(): Context = AppHolder.getContext()
}
