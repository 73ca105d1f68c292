/*
 * Counts down VideoFragment's autoJumpTime in one-second steps. When the time runs out, it calls
 * onAutoJumpTimeUp and smooth-scrolls the list to the saved target, but only if that target is
 * below visibleCount.
 */
package com.lordarix.duanju.ui.fragment

import android.util.Log
import com.lordarix.duanju.databinding.FragmentVideoBinding
import kotlinx.coroutines.delay

private suspend fun VideoFragment.startAdAutoJump() {
    // A negative time means no countdown, so the loop never starts.
    if (autoJumpTime < 0) {
        return
    }
    delay(1000L)
    while (true) {
        // Time only drops while isAutoJumping is set, so clearing the flag pauses the countdown
        // without ending the loop.
        if (isAutoJumping) {
            autoJumpTime -= 1000L
        }
        Log.d(
            "ShortVideoActivity2",
            "startAdAutoJump2 autoJumpTime=${autoJumpTime}"
        )
        if (autoJumpTime <= 0L) {
            // The target is read before onAutoJumpTimeUp runs, so a change that call makes to it
            // does not affect this scroll.
            val targetPosition = autoJumpTargetPosition
            Log.d(
                "ShortVideoActivity2",
                "startAdAutoJump3 autoJumpTime=${autoJumpTime}, " +
                        "mAutoJumpTargetPosition=${autoJumpTargetPosition}, " +
                        "mCurrentPosition=${currentPosition}"
            )
            onAutoJumpTimeUp()
            if (targetPosition < (videoAdapter?.visibleCount() ?: 0)) {
                (binding as FragmentVideoBinding).recyclerView.smoothScrollToPosition(
                    targetPosition
                )
            }
        }
        // The loop ends only below zero. For example, 2000 ticks to 1000, then 0 (time up), then
        // -1000 (time up again, then return), unless other code resets the time.
        if (autoJumpTime < 0) {
            return
        }
        delay(1000L)
    }
}
