/*
 * Builds the playback-error callback, which logs every error and shows the play icon when the
 * failing item is the selected video. On error code -499897 it resets position to 0 when the
 * current list item is expired and the activity is resumed. It then starts unlock handling if an
 * unlock is required.
 */
package com.lordarix.duanju.ui.activity.collection

import androidx.core.view.isVisible
import app.ads.PlayItem
import app.util.CommonUtils
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error

/**
 * 初始化 TTPlayerEngine
 * 视频播放错误时调用
 */
fun VideoCollectionDetailsActivity.initTTPlayerEngine5(
) =  { _: TTVideoEngine, playItem: PlayItem?, error: Error? ->
    CommonUtils.logXError(error, "TTVideoEngineMyLog")
    playItem?.video?.let { videoBean ->
        if (videoBean == selectedVideo) {
            playBinding?.imgPlay?.isVisible = true
            if (error != null && error.code == -499897) {
                if (playList.getOrNull(currentIndex)?.isExpired() == true && isResume()) {
                    updateCurrentPosition(false, 0)
                }
                if (isUnlockRequired()) handleUnlock(3)
            }
        }
    }
}
