package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.share.SharePlatform
import share.ShareData
import tracker.EventTracker

/**
 * Share button of an episode row: reports the click (ShortVideoActivity2Share1), opens the share
 * sheet with the drama's share page and reports its showing (ShortVideoActivity2Share2).
 */
class `ShortVideoActivity2$initAdapter$4`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailItemBean, Int) -> Unit {
    override fun invoke(data: TheaterDetailItemBean, position: Int) {
        val detail = activity.theaterDetail
        val theaterId = detail?.id ?: data.parent_id
        EventTracker.report("page_drama_detail-share-click", "page_drama_detail", ActionType.EVENT_TYPE_CLICK,
            ShortVideoActivity2Share1(activity, theaterId, data.num))
        val share = ShareData(
            detail?.share_title ?: detail?.title,
            detail?.share_introduction ?: detail?.introduction,
            detail?.share_url,
            detail?.share_cover ?: detail?.cover_url
        )
        ShareDialog(activity, share, PlayPageShareListener(activity, data, theaterId, data.num)).show()
        EventTracker.report("page_drama_detail-share_pop-show", "page_drama_detail", ActionType.EVENT_TYPE_SHOW,
            ShortVideoActivity2Share2(activity, theaterId, data.num))
    }
}

/**
 * The share sheet's choice on the play page, as the first commit's ShortVideoActivity2ShareListener
 * reports it (ShortVideoActivity2ShareOnShare / ShareOnCancel); that piece stays out (it observes
 * the answer through a theater-tab observer of another version). The share is counted with the
 * server and the drama's share count goes up by one.
 */
private class PlayPageShareListener(
    val activity: ShortVideoActivity2,
    val item: TheaterDetailItemBean,
    val theaterId: Int,
    val theaterNumber: Int
) : ShareDialog.ShareListener {
    override fun onShare(sharePlatform: SharePlatform) {
        val (platformName, eventId) = when (sharePlatform) {
            SharePlatform.WEI_XIN -> "微信" to "pop_share_wechat"
            SharePlatform.WEI_XIN_PYQ -> "朋友圈" to "pop_share_circle"
        }
        EventTracker.track(eventId, "page_drama_detail", ActionType.EVENT_TYPE_CLICK,
            ShortVideoActivity2ShareOnShare(activity, theaterId, platformName, theaterNumber))
        val data = activity.viewModel.share(item.id, 2)
        data.observe(activity) {
            data.removeObservers(activity)
            val detail = activity.theaterDetail ?: return@observe
            detail.share_num = (detail.share_num ?: 0) + 1
            detail.syncShare()
        }
    }

    override fun onCancel() {
        EventTracker.track("pop_share_cancel", "page_drama_detail", ActionType.EVENT_TYPE_CLICK,
            ShortVideoActivity2ShareOnCancel(activity, theaterId, theaterNumber))
    }
}
