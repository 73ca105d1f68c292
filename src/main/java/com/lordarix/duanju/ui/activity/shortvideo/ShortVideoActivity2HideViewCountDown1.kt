/*
 * Waits enterImmerseMillis, then calls updateImmersiveState with 8.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import kotlinx.coroutines.delay

internal suspend fun com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2.hideViewCountDown() {
    delay(enterImmerseMillis)
    updateImmersiveState(8)
}
