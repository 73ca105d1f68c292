/*
 * Handles the engine's playback-complete event: when the current episode finishes outside full
 * screen, the list scrolls smoothly to the next video, then the completion is logged.
 */
package com.lordarix.duanju.ui.activity.young

import app.ads.PlayItem
import app.util.CommonUtils
import com.ss.ttvideoengine.TTVideoEngine

internal class PlayCompleteCallback(private val activity: YoungModeShortVideoActivity) : Function2<TTVideoEngine, PlayItem?, Unit> {
    override fun invoke(engine: TTVideoEngine, playItem: PlayItem?) {
        val episode = playItem?.episode ?: return
        if (episode == activity.currentItem && !activity.isFullScreen) {
            val lastVideoIndex = activity.adapter?.findLastVideoIndex() ?: 0
            val currentIndex = activity.currentIndex
            // No scroll goes past the last video; a null adapter gives a limit of 0, so no scroll
            // happens.
            if (currentIndex < lastVideoIndex) {
                activity.binding.recyclerView.smoothScrollToPosition(activity.currentIndex + 1)
            }
        }
        CommonUtils.logXError("video complete", "TTVideoEngineMyLog")
    }
}
