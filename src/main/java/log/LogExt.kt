/*
 * Logs an error line, under "XLog" when the tag is null.
 */
package log

import android.util.Log

fun logXError(message: String?, tag: String?) {
    Log.e(tag ?: "XLog", message ?: "")
}
