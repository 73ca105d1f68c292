/*
 * Handles the engine's interrupt callback for the short-video screen, which receives the engine,
 * the play item, a type code and the maximum and current progress. It decides whether the episode
 * finished and shows a resume button for an unfinished current item. When the theater detail is
 * loaded, it records completion and watch progress. It then resets the play controls and overlay
 * and cancels hideViewJob. Finally it either rechecks an expired video source or asks the view
 * model to check expiry. Progress is treated as milliseconds, since the watch record divides it by
 * 1000 to get seconds.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.ss.ttvideoengine.TTVideoEngine
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import unnamed.VipCommonUtils
import app.util.CommonUtils
import views.hideWithAlpha
import views.showWithAlpha

class VideoInterruptListener(private val activity: ShortVideoActivity2) :
    (TTVideoEngine, PlayItem?, Int, Int, Int) -> Unit {
    override fun invoke(
        engine: TTVideoEngine,
        playItem: PlayItem?,
        type: Int,
        maxProgress: Int,
        curProgress: Int
    ) {
        CommonUtils.logXError("视频中断回调${playItem}", "TTVideoEngineMyLog")
        playItem?.item?.let { item ->
            val isComplete = if (maxProgress <= 0 || maxProgress - curProgress > 300) {
                false
            } else {
                true
            }

            CommonUtils.logXError(
                "完成标记 $type :$isComplete maxProgress $maxProgress curProgress $curProgress",
                "TTVideoEngineMyLog"
            )

            val ellatia = activity.theaterDetail
            if (ellatia != null) {
                // 如果视频未完成且是当前项目，则显示继续播放按钮
                if (!isComplete && item == activity.currentTheaterItem && activity.currentItem != null) {
                    activity.currentItem!!.imgPlay.showWithAlpha()
                    Log.i("lordaRixLog", "继续播放")
                    // Taps on the play button are routed to handleResumePlay with the activity.
                    // The listener is set again on every interrupt of an unfinished current item.
                    VipCommonUtils.setThrottledClickListener(activity.currentItem!!.imgPlay) { view ->
                        handleResumePlay(view, activity)
                    }
                    activity.currentItem!!.overlayView.hideWithAlpha()
                }

                VideoWatchPresent.recordCompletion(
                    parentId = item.parent_id,
                    num = item.num,
                    ab = 1,
                    isComplete = isComplete
                )
                // 记录观看进度
                try {
                    // Integer division drops the partial second, so 59800 becomes 59.
                    val duration = curProgress / 1000
                    CommonUtils.logXError(
                        "record video name: ${ellatia.title} num:${item.num} duration:${duration} isComplete${isComplete}",
                        "recordWatchVideo"
                    )
                    VideoWatchPresent.saveWatchRecord(
                        item.parent_id,
                        item.id,
                        duration,
                        ellatia.title,
                        ellatia.cover_url,
                        item.num,
                        ellatia.total,
                        isComplete = isComplete
                    )

                    // The unlock-ad presenter gets the same seconds value plus the activity's play
                    // items. A NullPointerException from the save or the report is printed, and
                    // the control reset below still runs.
                    activity.unlockAdPresenter?.reportProgress(
                        item.parent_id,
                        item.id,
                        item.num,
                        duration,
                        isComplete,
                        activity.playItems
                    )
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }

            // For the current item, the play button comes back unless a kb request is running.
            // isRequestingKb is then cleared on every interrupt, whichever item it is for.
            if (item == activity.currentTheaterItem) {
                if (!activity.viewModel.isRequestingKb) {
                    activity.currentItem!!.imgPlay.showWithAlpha()
                }
                activity.currentItem?.seekBar?.progress = 0
            }
            activity.viewModel.isRequestingKb = false
            if (activity.viewModel.isRefreshing) {
                activity.currentItem!!.overlayView.hideWithAlpha()
            }
            activity.hideViewJob?.cancel()
            // 重试处理
            if (VideoSourceUtils.isSourceExpired(engine.strategySource)) {
                // An expired source is rechecked only for unfinished playback, after
                // delayCoroutine(300) and only while the lifecycle is resumed, passing curProgress
                // as the position. A source that has not expired leads to a checkExpiry call
                // instead.
                if (!isComplete) {
                    activity.lifecycleScope.launchWhenResumed {
                        VipCommonUtils.delayCoroutine(300)
                        activity.checkVideoSourceExpired(false, curProgress)
                    }
                }
            } else {
                activity.viewModel.checkExpiry(false)
            }
        }
    }
}
