/*
 * Runs when the engine marks a playback interruption or end. It judges completion from the
 * progress pair and records completion and a watch record through VideoWatchPresent when theater
 * details are loaded. It resets the current page's controls and immersive UI and cancels the
 * countdown job. It then either replaces an expired engine source at the stopped position once the
 * activity resumes, or asks the view model to check expiry.
 */
package com.lordarix.duanju.ui.activity.young

import activity.show
import ext.gone
import androidx.lifecycle.lifecycleScope
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import app.util.CommonUtils
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.ss.ttvideoengine.TTVideoEngine

internal class PlayMarkCallback(private val activity: YoungModeShortVideoActivity) : Function5<TTVideoEngine, PlayItem?, Int, Int, Int, Unit> {
    override fun invoke(engine: TTVideoEngine, item: PlayItem?, mark: Int, maxProgress: Int, curProgress: Int) {
        CommonUtils.logXError("视频中断回调${item?.itemTag()}", "TTVideoEngineMyLog")
        val episode = item?.episode ?: return
        // Stopping within 300 ms of the end counts as watched to the end
        val isComplete = maxProgress > 0 && (maxProgress - curProgress) <= 300
        CommonUtils.logXError("完成标记 $mark :$isComplete maxProgress $maxProgress curProgress $curProgress", "TTVideoEngineMyLog")
        val theaterDetail = activity.theaterDetail
        // With no theater details loaded, nothing is recorded; for example, maxProgress 60000 and
        // curProgress 59800 differ by 200, so the episode counts as complete.
        if (theaterDetail != null) {
            // An unfinished current episode gets its play button back at once.
            if (!isComplete && (episode == activity.currentItem)) {
                activity.itemBinding?.apply {
                    imgPlay.show()
                    loadingView.gone()
                }
            }
            val episodeId = episode.parent_id
            val episodeNum = episode.num
            VideoWatchPresent.recordCompletion(episodeId, episodeNum, 4, isComplete)
            // Progress is in milliseconds; integer division turns 59800 into 59 seconds.
            val duration = curProgress / 1000
            CommonUtils.logXError("record video name: ${theaterDetail.title} num:${episode?.num} duration:$duration isComplete$isComplete", "recordWatchVideo")
            CommonUtils.logXError("record video name: ${theaterDetail.title} num:${episode?.num} duration:$duration isComplete$isComplete", "video_go_page")
            VideoWatchPresent.saveWatchRecord(
                episode.parent_id,
                episode.id,
                duration,
                theaterDetail.title,
                theaterDetail.cover_url,
                episode.num,
                theaterDetail.total,
                isComplete = isComplete
            )
        }
        if (episode == activity.currentItem) {
            // While a request flagged isRequestingKb is in flight, the play button stays hidden;
            // the flag is then cleared for the next event.
            if (!activity.viewModel.isRequestingKb) {
                activity.itemBinding!!.imgPlay.show()
            }
            activity.updateImmerseUi(0)
        }
        activity.viewModel.isRequestingKb = false
        if (activity.viewModel.isRefreshing) {
            activity.itemBinding!!.loadingView.gone()
        }
        activity.countDownJob?.cancel()
        if (VideoSourceUtils.isSourceExpired(engine.strategySource)) {
            if (!isComplete) {
                activity.lifecycleScope.launchWhenResumed {
                    activity.replaceExpiredSource(false, curProgress)
                }
            }
        } else {
            activity.viewModel.checkExpiry(false)
        }
    }
}
