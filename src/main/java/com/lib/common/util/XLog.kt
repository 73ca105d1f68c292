package com.lib.common.util

import android.util.Log

/**
 * Tagged logging. `level` is an android.util.Log priority (2 VERBOSE .. 7 ASSERT); `type` selects the
 * output: 5 prints plainly, other types are prefixed with "[XLog]" (they go to the same logcat).
 */
object XLog {

    @JvmField
    var enabled = true

    @JvmStatic
    fun log(level: Int, type: Int, message: Any?, tag: String?) {
        if (!enabled) return
        val body = message?.toString() ?: ""
        val text = if (type == 5) body else "[XLog] $body"
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag ?: "XLog", text)
    }

    @JvmStatic
    fun print(level: Int, type: Int, message: Any?, tag: String?) {
        log(level, type, message, tag)
    }
}
