package logging

import android.util.Log

/** Debug line of [tag]. */
fun logDebug(message: String, tag: String) {
    Log.d(tag, message)
}

/** Error line of [tag]. */
fun logError(message: String, tag: String) {
    Log.e(tag, message)
}

/** Line of the MSA OAID flow, all under one tag so it can be followed in one filter. */
fun logMsa(message: String) {
    Log.i("MsaOaid", message)
}
