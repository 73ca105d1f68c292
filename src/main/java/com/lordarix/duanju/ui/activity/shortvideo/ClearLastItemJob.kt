/*
 * Waits two seconds, then clears the activity's lastEpisodeJob reference.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import unnamed.delayCoroutine

suspend fun clearLastItemJob(activity: ShortVideoActivity2) {
    delayCoroutine(2000L)
    activity.lastEpisodeJob = null
}
