/*
 * Handles the share dialog's choices for one episode. A chosen platform is tracked as a click with
 * its display name and then sent to the view model's share request, while a cancel is only
 * tracked. The report fields are filled by ShortVideoActivity2ShareOnShare or
 * ShortVideoActivity2ShareOnCancel, which are built from the theater id and number held here.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.share.SharePlatform
import com.lordarix.duanju.melnetia.view.TheaterDialogObserver
import tracker.EventTracker

class ShortVideoActivity2ShareListener(val activity: ShortVideoActivity2,
                                        val item:TheaterDetailItemBean,
                                        val theaterId:Int,
                                        val theaterNumber:Int) :
    ShareDialog.ShareListener {
    override fun onShare(sharePlatform: SharePlatform) {
        // The when covers the two platform values without an else branch, so adding a
        // SharePlatform value stops this from compiling.
        val (platformName, eventId) = when (sharePlatform) {
            SharePlatform.WEI_XIN -> "微信" to "pop_share_wechat"
            SharePlatform.WEI_XIN_PYQ -> "朋友圈" to "pop_share_circle"
        }
        EventTracker.track(
            eventId,
            "page_drama_detail",
            ActionType.EVENT_TYPE_CLICK,
            ShortVideoActivity2ShareOnShare(activity, theaterId, platformName, theaterNumber)
        )
        // The returned data is observed with the activity as owner, and the observer is given that
        // same data object.
        val data = activity.viewModel.share(item.id, 2)
        data.observe(activity, TheaterDialogObserver(1, activity, data))
    }

    override fun onCancel() {
        EventTracker.track(
            "pop_share_cancel",
            "page_drama_detail",
            ActionType.EVENT_TYPE_CLICK,
            ShortVideoActivity2ShareOnCancel(activity, theaterId, theaterNumber)
        )
    }
}
