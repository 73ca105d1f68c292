/*
 * Handles the share dialog's result on the collection feed: picking WeChat or Moments is tracked
 * and then the share request is made and watched, while cancelling is only tracked. Each event is
 * tagged with the feed page, the theater id and its number. The builder block fills fields with
 * put(value, key), so the value comes first.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.share.SharePlatform
import observer.RecommendObserver
import tracker.EventTracker
import unnamed.ReportHelper

/**
 * Keeps the ids and list position for one feed item, and hands the bean and position to
 * RecommendObserver when the share request is made.
 */
class CollectionShareListener(
    private val activity: VideoCollectionDetailsActivity,
    private val bean: RecommendVideoBean,
    private val theaterId: Int,
    private val theaterNumber: Int,
    private val position: Int
) : ShareDialog.ShareListener {

    override fun onShare(sharePlatform: SharePlatform) {
        // Only the WeChat and Moments choices send a click event, and any other platform skips
        // tracking but still reaches the share request below.
        when (sharePlatform) {
            SharePlatform.WEI_XIN -> {
                EventTracker.report(
                    "pop_share_wechat",
                    "theater_collection_feed",
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put("theater_collection_feed", "page")
                    put("theater", "parent_element_type")
                    // puts theaterId under "parent_element_id" and the element type under "element_type"
                    ReportHelper.addParams(theaterId, this, "parent_element_id", "share_pop", "element_type")
                    put("微信", "element_id")
                    put(theaterNumber, "element_args-parent_theater_number")
                    put(theaterId, "theater_id")
                    put(theaterNumber, "theater_number")
                    put(theaterNumber, "parent_theater_number")
                }
            }

            SharePlatform.WEI_XIN_PYQ -> {
                EventTracker.report(
                    "pop_share_circle",
                    "theater_collection_feed",
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    put("click", "action")
                    put("theater_collection_feed", "page")
                    put("theater", "parent_element_type")
                    // Carries the same fields as the WeChat branch, except that the event is
                    // pop_share_circle and the element type is share_pop_platform.
                    ReportHelper.addParams(theaterId, this, "parent_element_id", "share_pop_platform", "element_type")
                    put("朋友圈", "element_id")
                    put(theaterNumber, "element_args-parent_theater_number")
                    put(theaterId, "theater_id")
                    put(theaterNumber, "theater_number")
                    put(theaterNumber, "parent_theater_number")
                }
            }

            else -> {}
        }

        // Runs for every platform once the when block is done.
        val data =
            activity.viewModel.shareTheater(bean.targetId, bean.kind)

        // The activity is the lifecycle owner, and the observer is given the same data object it
        // watches, so each onShare call adds a new observer.
        data.observe(activity, RecommendObserver(activity, bean, position, data, 0))
    }

    /**
     * Closing the dialog only reports the cancel and makes no share request.
     */
    override fun onCancel() {
        EventTracker.report(
            "pop_share_cancel",
            "theater_collection_feed",
            ActionType.EVENT_TYPE_CLICK
        ) {
            put("click", "action")
            put("theater_collection_feed", "page")
            put("theater", "parent_element_type")
            ReportHelper.addParams(theaterId, this, "parent_element_id", "share_pop_close", "element_type")
            put(theaterNumber, "element_arg-parent_theater_number")
            put(theaterId, "theater_id")
            put(theaterNumber, "theater_number")
            put(theaterNumber, "parent_theater_number")
        }
    }
}
