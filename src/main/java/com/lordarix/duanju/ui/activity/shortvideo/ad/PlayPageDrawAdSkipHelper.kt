/*
 * Tracks a period during which draw ads are skipped, persisting a skip flag and its start
 * timestamp in SPUtils. checkSkipValid treats the skip as valid while server time stays within a
 * configured window of skipTimestamp. While valid, it sets the flag and restarts a coroutine that
 * repeats the check every minute. Once expired, it stops that loop, clears both stored values and
 * emits on skipStateFlow. skipTimestamp must already be set for the check to do anything.
 */
package com.lordarix.duanju.ui.activity.shortvideo.ad

import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.http.getAutoCatchMainScope
import config.AdApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault
import unnamed.delayCoroutine
import util.createDropOldestFlow
import util.runIf
import util.runUnless
import kotlin.math.abs

object PlayPageDrawAdSkipHelper {

    var loopJob: Job? = null

    val skipStateFlow = createDropOldestFlow<Unit>()

    var skipTimestamp = SPUtils.get(-1L, "key_skip_draw_timestamp")

    init {
        SPUtils.get(false, "key_skip_draw")
    }

    /**
     * Reads watch_ad_exempt_from_ad_time from the ad config in milliseconds, falling back to 20 ×
     * 60 × 1000 = 1,200,000 when the key is absent or not a number. A missing config is replaced
     * with an empty map.
     */
    private val firstPayAdFreeTimeInterval: Long
        get() {
            var configMap = AdApi.configMap
            if (configMap == null) {
                configMap = HashMap(0)
                AdApi.configMap = configMap
            }
            return (configMap["watch_ad_exempt_from_ad_time"] ?: "").toLongOrDefault(20 * 60 * 1000L)
        }

    fun checkSkipValid() {
        if (skipTimestamp == -1L) return
        val isNotExpired =
            abs(skipTimestamp - ServerTimePresent.currentTimeMillis()) <= firstPayAdFreeTimeInterval
        isNotExpired.runIf {
            SPUtils.put(true, "key_skip_draw")
            if (skipTimestamp == -1L) {
                skipTimestamp = ServerTimePresent.currentTimeMillis()
                SPUtils.put(skipTimestamp, "key_skip_draw_timestamp")
            }
            // When this runs from the loop itself, it cancels the running job, which stops at its
            // next delay while the newly launched job takes over, so one timer stays active.
            loopJob?.cancel()
            loopJob = null
            // Re-check the expiry once a minute
            loopJob = getAutoCatchMainScope().launch {
                while (true) {
                    delayCoroutine(60 * 1000L)
                    checkSkipValid()
                }
            }
        }
        isNotExpired.runUnless {
            loopJob?.cancel()
            loopJob = null
            SPUtils.put(false, "key_skip_draw")
            skipTimestamp = -1
            SPUtils.put(-1L, "key_skip_draw_timestamp")
            // Notifies collectors that the skip period has ended.
            skipStateFlow.tryEmit(Unit)
        }
    }
}
