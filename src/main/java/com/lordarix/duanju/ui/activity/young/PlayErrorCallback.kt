/*
 * Handles a playback error from the engine. Items without an episode are ignored, and for the
 * current episode the play button returns and the loading view hides. One specific error code also
 * refreshes play URLs in the view model and re-prepares engine sources while the activity is
 * resumed. It then refetches the current episode's URL if that URL is still expired.
 */
package com.lordarix.duanju.ui.activity.young

import activity.show
import ext.gone
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import app.util.CommonUtils
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error

internal class PlayErrorCallback(private val activity: YoungModeShortVideoActivity) : Function3<TTVideoEngine, PlayItem?, Error?, Unit> {
    override fun invoke(engine: TTVideoEngine, item: PlayItem?, error: Error?) {
        val episode = item?.episode ?: return
        CommonUtils.logXError(error, "TTVideoEngineMyLog")
        if (episode == activity.currentItem) {
            activity.itemBinding!!.imgPlay.show()
            activity.itemBinding!!.loadingView.gone()
            if (error?.code == -499897) {
                VideoSourceUtils.h265Support
                val isExpired = activity.viewModel.replacePlayUrls(activity.episodeList)
                // Sources are re-prepared only when URLs were replaced and the activity is
                // resumed.
                if (isExpired && activity.isResume()) {
                    activity.playerHelper.prepareStrategySources(activity.episodeList, false)
                }
                val target = activity.episodeList.getOrNull(activity.currentIndex)
                // An episode whose play URL expired has it fetched again.
                if (target?.isExpired() == true) {
                    activity.viewModel.fetchPlayUrl()
                }
            }
        } else {
            VideoSourceUtils.h265Support
        }
    }
}
