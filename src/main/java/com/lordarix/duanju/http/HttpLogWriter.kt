/*
 * Appends text to a log file in the external cache "stat" folder, and can delete everything in
 * that folder. Both jobs run on a single-thread dispatcher, so writes and deletions happen one at
 * a time, in the order they were launched. The SupervisorJob keeps one failed coroutine from
 * cancelling the others. Logcat output and file writes happen only while LogSwitch is on.
 */
package com.lordarix.duanju.http

import android.util.Log
import activity.AppHelper
import app.AppContext
import com.lib.common.ext.showToast
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.app.presenter.ServerTimePresent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object HttpLogWriter {

    private val logScope: CoroutineScope = CoroutineScope(AppHelper.newSingleThreadDispatcher("log-writer").plus(SupervisorJob()))

    // Formatted server time with ':' replaced, so it can be part of a file name
    val logFileTime by lazy {
        // Computed once, on first use, so every write in a process run goes to the same file.
        TimeDateUtils.formatDateTime(ServerTimePresent.instance.serverTime()).replace(":", ".")
    }

    fun log(str: String, tag: String) {
        if (LogSwitch.isLogEnabled()) {
            Log.i(tag, str)
        }
        if(!LogSwitch.isLogEnabled()){
            return
        }
        logScope.launch {
            val dir = File(AppContext.get().externalCacheDir, "stat")
            if (!dir.exists()){
                dir.mkdirs()
            }
            val file = File(dir, "business-${logFileTime}.log")
            try {
                val bytes = str.toByteArray()
                // Opened in append mode with no separator added, so callers must include their own
                // line breaks.
                FileOutputStream(file, true).use { fos ->
                    fos.write(bytes)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun clearHttpFile() {
        logScope.launch {
            try {
                val dir = File(AppContext.get().externalCacheDir, "stat")
                if (!dir.exists())return@launch
                var allDeleted = true
                // Bottom-up order deletes files before their folders and removes "stat" itself
                // last.
                dir.walkBottomUp().forEach {
                    if (!it.delete()) allDeleted = false
                }
                // A single failed delete reports failure.
                showToast(if (allDeleted) "清理成功" else "清理失败")
            } catch (e: Exception) {
                showToast("清理失败")
                e.printStackTrace()
            }
        }
    }

}
