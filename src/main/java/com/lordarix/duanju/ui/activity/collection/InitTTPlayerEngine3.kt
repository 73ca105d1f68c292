/*
 * Builds the callback run once a play item's video is known: it stores that video as current,
 * reports the start of playback, sizes the seek bar and duration label from the engine, hides the
 * play icon and starts playback when isResume() is false.
 */
package com.lordarix.duanju.ui.activity.collection

import androidx.core.view.isVisible
import app.ads.PlayItem
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.ss.ttvideoengine.TTVideoEngine

/**
 * 初始化 TTPlayerEngine
 * 获取视频信息完成时调用
 */
fun VideoCollectionDetailsActivity.initTTPlayerEngine3(
) =  {
    ttVideoEngine: TTVideoEngine, playItem: PlayItem?, vid: Int ->
    playItem?.video?.let { videoBean ->
        currentVideo = videoBean
        VideoWatchPresent.startPlay(videoBean.parent_id, videoBean.num, 0, 3, emptyMap(), false)
        // The seek bar max is the engine duration truncated to Int, so seek positions use the same
        // unit.
        playBinding?.seekBar?.max = ttVideoEngine.duration.toInt()
        playBinding?.tvDuration?.text = TimeDateUtils.formatDuration(ttVideoEngine.duration)
        playBinding?.imgPlay?.isVisible = false
        if (!isResume()) startPlay()
    }
}
