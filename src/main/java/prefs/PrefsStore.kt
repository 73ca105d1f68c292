package prefs

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** The app's small private settings file (e.g. the data decryption mode). */
class PrefsStore private constructor() {

    /** The settings, or null when no application is running yet. */
    fun preferences(): SharedPreferences? =
        try {
            Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            null
        }

    companion object {
        private const val FILE_NAME = "app_prefs"

        @JvmStatic
        val instance: PrefsStore by lazy { PrefsStore() }
    }
}
