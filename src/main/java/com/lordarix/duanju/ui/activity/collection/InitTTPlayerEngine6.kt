/*
 * Builds the completion callback for the selected video: it disables the seek bar, logs completion
 * and opens the play detail screen with the collection id attached to the report.
 */
package com.lordarix.duanju.ui.activity.collection

import app.ads.PlayItem
import app.util.CommonUtils
import tracker.EventTracker
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.ss.ttvideoengine.TTVideoEngine

/**
 * 初始化 TTPlayerEngine
 * 视频播放完成时调用
 */
fun VideoCollectionDetailsActivity.initTTPlayerEngine6(
) =  { _: TTVideoEngine, playItem: PlayItem? ->
    playItem?.video?.let { videoBean ->
        if (videoBean == selectedVideo) {
            playBinding?.seekBar?.isEnabled = false
            CommonUtils.logXError("video complete", "TTVideoEngineMyLog")
            selectedVideo?.let {
                // Kind 2 continues at the next episode, so num 5 opens 6. Any other kind passes 0.
                val num = if (it.kind == 2) it.num + 1 else 0
                ShortVideoActivity2.openPlayDetail(it.parent_id, 44,it.title,  it.material_id.toString(), num, extStatMap = EventTracker.ReportBuilder().apply {
                    put(collectionId, "collection_id")
                })
            }
        }
    }
}
