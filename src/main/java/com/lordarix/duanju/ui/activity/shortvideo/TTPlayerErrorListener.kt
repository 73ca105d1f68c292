/*
 * Reacts to TT video engine errors on the current theater item by showing the error view and
 * hiding the loading view. For error code -499897 it asks ShortVideoViewModel to replace play
 * URLs, then fetches a fresh URL if the current item has expired.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import app.ads.PlayItem
import app.util.CommonUtils
import app.view.hideView
import app.view.showView
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import com.ss.ttvideoengine.TTVideoEngine

class TTPlayerErrorListener(val activity: ShortVideoActivity2) :
    (TTVideoEngine, PlayItem?, com.ss.ttvideoengine.utils.Error?) -> Unit {
    override fun invoke(
        engine: com.ss.ttvideoengine.TTVideoEngine,
        playItem: app.ads.PlayItem?,
        error: com.ss.ttvideoengine.utils.Error?
    ) {
        // Errors for a null item or an item without detail return before anything is logged.
        val item = playItem ?: return
        val detail = item.item ?: return
        CommonUtils.logXError(error, "TTVideoEngineMyLog")

        if (detail == activity.currentTheaterItem) {
            // Requires currentItem to be non-null here, because !! throws otherwise.
            activity.currentItem!!.errorView.showView()
            activity.currentItem!!.loadingView.hideView()
            // 特定错误码时尝试更新播放地址
            if (error?.code == -499897) {
                with(activity.viewModel as ShortVideoViewModel) {
                    // The sources go back to the player only when replacePlayUrls reports a change
                    // and the activity is resumed.
                    if (replacePlayUrls(activity.playItems) && activity.isResume()) {
                        activity.videoPlayer.prepareStrategySources(activity.playItems, false)

                    }
                    // This is checked independently of the replacement, so an expired current item
                    // still triggers fetchPlayUrl.
                    if (activity.playItems.getOrNull(activity.currentPosition)?.isExpired() == true) {
                        fetchPlayUrl()

                    }
                }
            }
        }
    }
}
