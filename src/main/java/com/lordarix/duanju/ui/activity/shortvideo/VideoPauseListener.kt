/*
 * Handles the engine's pause callback for the short-video screen. When the item carries an
 * episode, it computes the watched fraction, the kb unlock price and the unlock method for the
 * selected episode. It also takes the seconds elapsed since the start listener stored
 * lastResumeSeconds. Only when that start time is set does it post a duration report and a
 * stay-drama event with the reason "pause".
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lib.base_module.User
import com.lordarix.duanju.app.config.ConfigPresenter
import com.ss.ttvideoengine.TTVideoEngine
import app.ads.PlayItem
import app.util.CommonUtils

class VideoPauseListener(private val activity: ShortVideoActivity2) :
    (TTVideoEngine, PlayItem?, Int, Int, Int) -> Unit {
    override fun invoke(
        engine: TTVideoEngine,
        playItem: PlayItem?,
        count: Int,
        maxProgress: Int,
        curProgress: Int
    ) {
        CommonUtils.logXError("视频发生了暂停{item?.itemtag()}，max progress $maxProgress curProgress$curProgress", "shortVideoActivity2")
        playItem?.item?.let { episode ->
            val progressRate = curProgress.toDouble() / maxProgress
            val originalPriceValue = activity.theaterDetail?.kb_data?.kb_unlock_cost?.let { cost ->
                if (activity.theaterDetail?.isUserKb(activity.selectedNum) == true) cost else null
            }?.toInt()

            // 默认值为 0
            val kbUnlockedNum = originalPriceValue ?: 0
            // 解锁方式
            val unlockMethod = when {
                // The unlock method uses the same first-match order as at play start, so the pause
                // and play reports agree.
                activity.selectedNum < (activity.theaterDetail?.checkpoint
                    ?: 0) -> "free"

                User.isVipUser() -> "vip"
                activity.theaterDetail?.isUserKb(activity.selectedNum) == true -> "k_coin"
                activity.theaterDetail?.isUserAd(activity.selectedNum) == true -> "ad_extra_present"
                activity.theaterDetail?.isUserPer(activity.selectedNum) == true -> "persuasive_present"
                else -> "ad"
            }
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            // These are the seconds since play start. A lastResumeSeconds of 0 means no start was
            // seen, so nothing is posted.
            val duration = currentTimeSeconds - activity.lastResumeSeconds
            if (activity.lastResumeSeconds > 0) {
                if (duration > 0) {
                    // A watch under one second skips the duration report, but the stay event below
                    // is still posted.
                    activity.viewModel.postReport(1, duration.toInt())
                }
                // The flag is "1" only for episode numbers above the checkpoint. The duration is
                // sent in milliseconds, so 12 seconds is sent as 12000.
                activity.viewModel.postStayDrama(
                    ConfigPresenter.entrance,
                    activity.theaterId.toString(),
                    episode.id.toString(),
                    activity.selectedNum.toString(),
                    progressRate.toString(),
                    unlockMethod,
                    "pause",
                    if (activity.selectedNum > activity.theaterDetail?.checkpoint!!
                    ) "1" else "0",
                    (duration * 1000).toString(),
                    kbUnlockedNum.toString()
                )
            }


        }
    }
}
