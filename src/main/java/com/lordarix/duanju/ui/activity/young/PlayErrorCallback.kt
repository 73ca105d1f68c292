package com.lordarix.duanju.ui.activity.young

import activity.gone
import activity.show
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import app.util.CommonUtils
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error

/**
 * On a playback error, restores the play button for the visible episode; code -499897 also
 * triggers URL refresh handling.
 */
internal class PlayErrorCallback(private val activity: YoungModeShortVideoActivity) : Function3<TTVideoEngine, PlayItem?, Error?, Unit> {
    override fun invoke(engine: TTVideoEngine, item: PlayItem?, error: Error?) {
        val episode = item?.episode ?: return
        CommonUtils.logXError(error, "TTVideoEngineMyLog")
        if (episode == activity.currentItem) {
            activity.itemBinding!!.ivPlay.show()
            activity.itemBinding!!.loading.gone()
            if (error?.code == -499897) {
                VideoSourceUtils.h265Support
                val isExpired = activity.viewModel.isExpired(activity.episodeList)
                // Play URLs are replaced only while the activity is resumed.
                if (isExpired && activity.isResume()) {
                    activity.playerHelper.updatePlayUrls(activity.episodeList)
                }
                // An index outside the list yields null, so no fetch happens.
                val target = activity.episodeList.getOrNull(activity.currentIndex)
                // An episode that still needs unlocking has its play URL fetched again.
                if (target?.needsUnlock() == true) {
                    activity.viewModel.fetchPlayUrl()
                }
            }
        } else {
            VideoSourceUtils.h265Support
        }
    }
}
