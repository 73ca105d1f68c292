/*
 * Handles closing a draw ad by stopping both timers and then scrolling one item forward if that
 * item lies before the last video.
 */
package com.lordarix.duanju.ui.activity.shortvideo

internal class ShortVideoActivity2InitAdapter9(
    private val activity: ShortVideoActivity2
) : Function0<Unit> {
    override fun invoke() {
        activity.logNotScrollable("onCloseDrawAdClick ")
        activity.stopScrollTimer()
        activity.drawAdTimer?.cancel()
        // A negative currentPosition counts as 0.
        val currentIndex = activity.currentPosition.takeIf { it >= 0 } ?: 0
        val nextPosition = currentIndex + 1
        val lastVideoIndex = activity.detailAdapter?.findLastVideoIndex() ?: 0
        // With no adapter the limit is 0, so nothing scrolls. Current 3 with last video 4 gives
        // next 4, which is not below 4.
        if (nextPosition < lastVideoIndex) {
            activity.binding.recyclerView.smoothScrollToPosition(nextPosition)
        }
    }
}
