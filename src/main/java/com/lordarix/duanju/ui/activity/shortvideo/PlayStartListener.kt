/*
 * Handles the video engine's play-start callback for the short-video screen. It is a function
 * object that takes the engine, the play item and a count, and it reads and writes many fields of
 * the hosting ShortVideoActivity2. When the item carries an episode, it stamps the resume time and
 * works out the unlock method and price for the selected episode number. It then posts a play
 * report, starts watch tracking and sets up the seek bar and duration label. It also applies any
 * pending resume position and sets overlay and play-button visibility. One-shot flags on the
 * activity (isFirstEnter, the pending duration, isAutoPlay) are cleared here, so each one's work
 * runs once per setting.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lib.base_module.User
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.ActivePresenter
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.log.ActionType
import com.ss.ttvideoengine.TTVideoEngine
import app.ads.PlayItem
import tracker.EventTracker
import views.hideWithAlpha
import views.showWithAlpha

class PlayStartListener(private val activity: ShortVideoActivity2) :
    (TTVideoEngine, PlayItem?, Int) -> Unit {
    override fun invoke(engine: TTVideoEngine, item: PlayItem?, count: Int) {

        // lastResumeSeconds is what the pause listener subtracts from the current time to measure
        // watch time, so both values are whole seconds since the epoch.
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        activity.lastResumeSeconds = currentTimeSeconds
        activity.startTime = System.currentTimeMillis() / 1000
        item?.item?.let { episode ->
            activity.openTrack?.finish()
            // The price is kb_unlock_cost only when the selected episode is kb-unlocked for this
            // user. Otherwise, or when any link in the chain is null, the string "0" is sent.
            val originalPrice = activity.theaterDetail?.kb_data?.kb_unlock_cost?.let { cost ->
                if (activity.theaterDetail?.isUserKb(activity.selectedNum) == true) cost else null
            }?.toString() ?: "0"
            // The first match wins, so an episode below the checkpoint counts as "free" even for a
            // VIP user: checkpoint 5 with selectedNum 3 gives "free". With no theater detail the
            // checkpoint is 0, so no episode is free.
            val unlockMethod = when {
                activity.selectedNum < (activity.theaterDetail?.checkpoint ?: 0) -> "free"
                User.isVipUser() -> "vip"
                activity.theaterDetail?.isUserKb(activity.selectedNum) == true -> "k_coin"
                activity.theaterDetail?.isUserAd(activity.selectedNum) == true -> "ad_extra_present"
                activity.theaterDetail?.isUserPer(activity.selectedNum) == true -> "persuasive_present"
                else -> "ad"
            }
            activity.viewModel.postPlayDrama(
                ConfigPresenter.entrance,
                episode.parent_id.toString(),
                episode.id.toString(),
                episode.num.toString(),
                unlockMethod,
                originalPrice
            )
            // isFirstEnter is cleared right after reporting, so the open-state event fires once
            // until something sets the flag again.
            if (activity.isFirstEnter) {
                EventTracker.report(
                    "theater_open_state",
                    "page_drama_detail",
                    ActionType.EVENT_TYPE_ACTION
                ) { TrackingExt.trackTheaterOpenState(activity, this) }
                activity.isFirstEnter = false
            }
            // Watch tracking starts only once the theater detail is loaded. StringBuilder turns a
            // null fromType or entranceScene into the text "null".
            activity.theaterDetail?.let { data ->
                VideoWatchPresent.startPlay(
                    episode.parent_id, episode.num, data.getABCheckPoint(),
                    1,
                    activity.getExtStatMap().apply {
                        put(
                            "entrance",
                            StringBuilder().append("").append(activity.fromType)
                                .toString()
                        )
                        put(
                            "entrance_scene",
                            StringBuilder().append("").append(activity.entranceScene)
                                .toString()
                        )
                    }.also {
                        // A showId of "-10000" leaves show_id out of the map, "-10001" sends it as
                        // an empty string, and any other value is sent as is.
                        if (activity.showId != "-10000") {
                            if (activity.showId == "-10001") {
                                it.put(
                                    "show_id",
                                    StringBuilder().append("").toString()
                                )
                            } else {
                                it.put(
                                    "show_id",
                                    StringBuilder().append("").append(
                                        activity.showId
                                    ).toString()
                                )
                            }
                        }
                    },
                    data.isNewTheater
                )
            }
            activity.currentItem!!.seekBar.max = engine.duration
            activity.currentItem!!.tvDuration.text =
                TimeDateUtils.formatDuration(engine.duration)
            // The pending resume position is in seconds and seekTo takes milliseconds, so 12
            // becomes 12000. It is reset to 0 so that later starts play from the beginning.
            if (activity.duration > 0) {
                engine.seekTo(activity.duration * 1000, null)
                activity.duration = 0
            }
            activity.viewModel.recordWatchVideo(episode.id)
            ActivePresenter.check()
            if (activity.viewModel.isRefreshing) {
                activity.currentItem!!.overlayView.showWithAlpha()
            }
            activity.currentItem!!.imgPlay.hideWithAlpha()
            // If the screen is not resumed when playback starts, the video is paused at once.
            // Otherwise the seek bar is reset to the start.
            if (!activity.isResume()) {
                activity.pauseVideo()
            } else {
                activity.currentItem?.seekBar?.progress = 0
            }
            // isAutoPlay is cleared before the request, so the welfare VIP fetch runs once per
            // auto-play.
            if (activity.isAutoPlay) {
                activity.isAutoPlay = false
                activity.viewModel.getFirstWelfareVip()
            }
        }
    }
}
