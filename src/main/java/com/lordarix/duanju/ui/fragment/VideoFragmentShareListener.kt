/*
 * Handles choices in the share dialog for one VideoFragment item. A platform click records a click
 * event named for that platform and then starts a share request, whose LiveData a
 * RecommendObserver in mode 1 watches. Cancel only records a cancel event. position and theaterId
 * feed the reports, and bean and index go to the share request and its observer.
 */
package com.lordarix.duanju.ui.fragment

import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.share.SharePlatform
import observer.RecommendObserver
import tracker.EventTracker

// 分享Listener
class VideoFragmentShareListener(
    private val fragment:VideoFragment,
    private val bean: RecommendVideoBean,
    private val position: Int,
    private val theaterId: Int,
    private val index: Int
) : ShareDialog.ShareListener {

    override fun onSharePlatformClick(sharePlatform: SharePlatform) {
        // This when must stay exhaustive over SharePlatform; each case gives the platform name
        // passed to shareReport and the event name used for tracking.
        val (platform, element) = when (sharePlatform) {
            SharePlatform.WEI_XIN -> {
                "微信" to "pop_share_wechat"
            }

            SharePlatform.WEI_XIN_PYQ -> {
                "朋友圈" to "pop_share_circle"
            }
        }
        EventTracker.track(
            element,
            "page_preferred_theater",
            ActionType.EVENT_TYPE_CLICK
        ) {
            // The page name is the same for both platforms; only the event name and platform label
            // differ.
            shareReport(fragment, position, platform, theaterId)
        }

        // Each platform click adds another RecommendObserver to a newly fetched share LiveData,
        // tied to the fragment's lifecycle.
        val liveData = fragment.viewModel.shareTheater(bean.targetId, bean.kind)
        val obs = RecommendObserver(fragment, bean, index, liveData, 1)
        liveData.observe(fragment, obs)
    }

    override fun onCancel() {
        // Cancel sends the tracking event only, and no share request or observer is created.
        EventTracker.track(
            "pop_share_cancel",
            "page_preferred_theater",
            ActionType.EVENT_TYPE_CLICK
        ) {
            shareCancelReport(fragment, position, theaterId)
        }
    }

}
