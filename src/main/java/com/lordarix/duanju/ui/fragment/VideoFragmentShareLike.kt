package com.lordarix.duanju.ui.fragment

import com.lib.common.ext.showToast
import com.lordarix.duanju.data.response.RecommendVideoBean
import tracker.EventTracker

/** The share sheet's platform click for the feed's clip at [position] (VideoFragmentShareListener). */
internal fun EventTracker.ReportBuilder.shareReport(fragment: VideoFragment, position: Int, platform: String, theaterId: Int) {
    put("click", "action")
    put(fragment.statPageName(), "page")
    put("theater", "parent_element_type")
    put(theaterId, "parent_element_id")
    put("share_pop_platform", "element_type")
    put(platform, "element_id")
    put(theaterId, "theater_id")
    put(position, "position")
}

/** The share sheet closed without a platform. */
internal fun EventTracker.ReportBuilder.shareCancelReport(fragment: VideoFragment, position: Int, theaterId: Int) {
    put("click", "action")
    put(fragment.statPageName(), "page")
    put("theater", "parent_element_type")
    put(theaterId, "parent_element_id")
    put("share_pop_close", "element_type")
    put(theaterId, "theater_id")
    put(position, "position")
}

/** A refused like (TheaterLikeRequest): the clip keeps the state it had. */
internal fun showLikeError(bean: RecommendVideoBean, fragment: VideoFragment) {
    bean.syncBindingLikeInfo()
    if (fragment.isAdded) showToast("点赞失败，请稍后重试")
}
