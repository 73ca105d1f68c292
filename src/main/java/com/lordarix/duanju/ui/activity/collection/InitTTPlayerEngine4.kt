/*
 * Builds the state-change callback, which reports completion of the current video and then either
 * restores the position of an expired source or asks the view model to check expiry. A video
 * counts as ending with a next item when extra is positive and exceeds percent by at most 300. For
 * example, extra 10000 and percent 9800 differ by 200, which is ending, while percent 9000 is not.
 */
package com.lordarix.duanju.ui.activity.collection

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.ss.ttvideoengine.TTVideoEngine
import unnamed.delayCoroutine

/**
 * 初始化 TTPlayerEngine
 * 获取视频状态变化时调用
 */
fun VideoCollectionDetailsActivity.initTTPlayerEngine4(
) =  { ttVideoEngine: TTVideoEngine, playItem: PlayItem?, what: Int, extra: Int, percent: Int ->
    // less than 300 left before the end
    val videoEndAndHasNext = extra > 0 && extra - percent <= 300
    currentVideo?.let { c ->
        if (!videoEndAndHasNext && c == selectedVideo){
            // The play icon comes back only for the selected video and only when it is not near
            // its end.
            playBinding?.imgPlay?.isVisible = true
        }
        VideoWatchPresent.recordCompletion(c.parent_id, c.num, 3, videoEndAndHasNext)
    }

    if (VideoSourceUtils.isSourceExpired(ttVideoEngine.strategySource)){
        if (!videoEndAndHasNext){
            // This runs only while resumed and waits 300 before restoring the position from
            // percent.
            lifecycleScope.launchWhenResumed {
                delayCoroutine(300)
                updateCurrentPosition(false, percent)
            }
        }
    }else{
        viewModel.checkExpiry(false)

    }
}
