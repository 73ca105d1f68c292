package com.lordarix.duanju.app.presenter

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.lordarix.duanju.data.response.ServerTimeBean
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.launch

/**
 * Server clock in milliseconds: [sync] asks SERVICE_TIME and keeps the server time together with
 * the elapsed-realtime of the answer, so later reads advance with the device's monotonic clock.
 * Until a sync succeeds, or while [serverTimeEnabled] is off (debug page), the device clock is used.
 */
object ServerTimePresent {
    val serverTimeEnabled = MutableLiveData(true)

    @JvmStatic
    val instance: ServerTimePresent
        get() = this

    private var syncedServerTime = 0L
    private var syncedElapsed = 0L

    fun sync() {
        autoCatchMainScope.launch {
            try {
                val bean = app.support.getServerTime().await() as ServerTimeBean
                val millis = bean.timestampMillis()
                if (millis > 0) {
                    syncedServerTime = millis
                    syncedElapsed = SystemClock.elapsedRealtime()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getServerTimeMillis(): Long {
        if (serverTimeEnabled.value == false || syncedServerTime <= 0) {
            return System.currentTimeMillis()
        }
        return syncedServerTime + (SystemClock.elapsedRealtime() - syncedElapsed)
    }

    fun serverTime(): Long = getServerTimeMillis()

    fun getServerTime(): Long = getServerTimeMillis()

    fun currentServerTime(): Long = getServerTimeMillis()

    fun currentTime(): Long = getServerTimeMillis()

    fun currentTimeMillis(): Long = getServerTimeMillis()
}
