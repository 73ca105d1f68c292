/*
 * Tells single taps from double taps on the list. The first tap waits 300 before it acts, and a
 * second tap cancels the job stored in clickJob. A single tap unlocks or starts playback, while a
 * double tap likes a video that is not yet liked.
 */
package com.lordarix.duanju.ui.activity.collection

import androidx.lifecycle.lifecycleScope
import com.lordarix.duanju.data.response.RecommendVideoBean
import kotlinx.coroutines.launch
import unnamed.delayCoroutine

internal fun VideoCollectionDetailsActivity.onItemClick(position: Int, model: RecommendVideoBean?) {
    clickJob = lifecycleScope.launch {
        // a single click waits so that a second click can be told apart
        if (++clickCount == 1) {
            delayCoroutine(300)
        } else {
            clickJob?.cancel()
        }
        // Taps on any item other than currentIndex reset the count and do nothing.
        if (position != currentIndex) {
            clickJob?.cancel()
            clickCount = 0
            return@launch
        }

        when (clickCount) {
            1 -> {
                if (isUnlockRequired()) {
                    handleUnlock(3)
                } else if (isPlayable()) {
                    startPlay()
                }
            }

            else -> {
                if (model != null && !model.is_like) likeVideo(model)
            }
        }
        clickCount = 0
    }
}
