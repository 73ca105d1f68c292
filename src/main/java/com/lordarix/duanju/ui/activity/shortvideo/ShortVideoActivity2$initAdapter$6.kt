package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log

/**
 * Close button of a draw-ad row: moves on to the next page while it is still before the last
 * episode (as the first-commit piece ShortVideoActivity2InitAdapter9).
 */
class `ShortVideoActivity2$initAdapter$6`(
    private val activity: ShortVideoActivity2
) : () -> Unit {
    override fun invoke() {
        Log.i("lordaRixLog", "onCloseDrawAdClick ")
        // A negative currentPosition counts as 0.
        val currentIndex = activity.currentPosition.takeIf { it >= 0 } ?: 0
        val nextPosition = currentIndex + 1
        val lastVideoIndex = activity.detailAdapter?.findLastVideoIndex() ?: 0
        if (nextPosition < lastVideoIndex) {
            activity.binding.recyclerView.smoothScrollToPosition(nextPosition)
        }
    }
}
