package appcontext

import android.content.Context
import app.AppContext as AppHolder

/** The application context (see app.AppContext). */
object AppContextUtils {
    @JvmStatic
    fun getContext(): Context = AppHolder.getContext()
}
