package com.lordarix.duanju.ui.activity.shortvideo

import android.os.SystemClock
import kotlinx.coroutines.delay
import player.PlayerEngine

/** Ticks every 10 seconds for as long as the start job stays active. */
internal suspend fun PlayerEngine.executeStartLoop() {
    // A null startJob ends the loop at once; the first tick waits a full 10 s.
    while (startJob?.isActive == true) {
        delay(10_000L)
        onPeriodicTick()
        lastTickTime = SystemClock.elapsedRealtime()
    }
}
