/*
 * Waits two seconds, then clears the activity's last episode job.
 */
package com.lordarix.duanju.ui.activity.young

import activity.AppHelper

internal suspend fun clearLastEpisodeJob(activity: YoungModeShortVideoActivity) {
    AppHelper.delayCoroutine(2000L)
    activity.lastEpisodeJob = null
}
