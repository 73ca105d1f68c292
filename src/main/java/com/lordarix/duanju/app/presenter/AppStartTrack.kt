package com.lordarix.duanju.app.presenter

import android.os.SystemClock
import android.util.Log

/**
 * Start-up timing: logs how long after process start the first screen was created and first
 * resumed (each only once per process).
 */
object AppStartTrack {
    private const val LOG_TAG = "AppStartTrack"
    private val processStart = SystemClock.elapsedRealtime()
    private var createTracked = false
    private var resumeTracked = false

    fun trackCreate(page: String) {
        if (createTracked) return
        createTracked = true
        Log.i(LOG_TAG, "first create $page at ${SystemClock.elapsedRealtime() - processStart}ms")
    }

    fun trackResume(page: String) {
        if (resumeTracked) return
        resumeTracked = true
        Log.i(LOG_TAG, "first resume $page at ${SystemClock.elapsedRealtime() - processStart}ms")
    }
}
