/*
 * When the engine reports a progress stop, this builds a stay-duration report for the selected
 * episode and posts it through postStayDrama. It derives the watched fraction, the unlock source
 * and the kb unlock cost from the activity's theaterDetail and selectedNum. It posts only when
 * lastResumeSeconds is positive, and it does not use the reason argument.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import app.ads.PlayItem
import app.util.CommonUtils
import com.lib.base_module.User
import com.lordarix.duanju.app.config.ConfigPresenter
import com.ss.ttvideoengine.TTVideoEngine

class TTPlayerProgressListener(private val activity: ShortVideoActivity2) :
    (TTVideoEngine, PlayItem?, Int, Int, Int) -> Unit {
    override fun invoke(
        engine: TTVideoEngine,
        playItem: PlayItem?,
        reason: Int,
        max: Int,
        cur: Int
    ) {
        CommonUtils.logXError("视频发生了停止${playItem}，max progress ${max} curProgress${cur}", "lordaRixLog")
        val detail = playItem?.item
        if (detail != null) {
            // This is the fraction watched, e.g. cur 30 and max 120 gives 0.25. With max 0 the
            // double division yields NaN or Infinity instead of throwing.
            val progress = cur.toDouble() / max.toDouble()
            val lastResumeSeconds = activity.lastResumeSeconds
            val second = System.currentTimeMillis() / 1000
            val showInfo = activity.theaterDetail
            val pos = activity.selectedNum
            // The cost is sent only when isUserKb holds for the position and kb_unlock_cost is
            // set. Otherwise it is "0".
            val kbNum =
                if (showInfo == null || showInfo.kb_data?.kb_unlock_cost == null || !showInfo.isUserKb(
                        pos
                    )
                ) {
                    "0"
                } else {
                    showInfo.kb_data?.kb_unlock_cost.toString()
                }
            val source =
                when {
                    pos < (showInfo?.checkpoint ?: 0) -> "free"
                    User.isVipUser() -> "vip"
                    showInfo != null && showInfo.isUserKb(pos) -> "k_coin"
                    showInfo != null && showInfo.isUserAd(pos) -> "ad_extra_present"
                    showInfo != null && showInfo.isUserPer(pos) -> {
                        "persuasive_present"
                    }

                    else ->
                        "ad"
                }
            if (lastResumeSeconds > 0) {
                // This is the seconds since the last resume, sent in milliseconds, e.g. a resume
                // 45 s ago gives "45000".
                val st = second - lastResumeSeconds
                // The flag is "1" only when pos is greater than checkpoint. So pos equal to
                // checkpoint sends "0" although its source is not "free".
                activity.viewModel.postStayDrama(
                    ConfigPresenter.entrance,
                    activity.theaterId.toString(),
                    detail.id.toString(),
                    pos.toString(),
                    progress.toString(),
                    source,
                    "switch",
                    if (pos > (showInfo?.checkpoint ?: 0)) "1" else "0",
                    (st * 1000).toString(),
                    kbNum
                )
            }

        }

    }
}
