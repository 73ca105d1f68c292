/*
 * Receives taps from the episode dialog and forwards each one to ShortVideoActivity2: choosing an
 * episode switches the chapter, the follow toggle calls the view model, and a recommended theater
 * opens a new play detail page.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.JumpTheaterItemBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.NewVideoDialog

/**
 * 剧集dialog点击监听
 */
class ShowVideoDialogListener(private val activity: ShortVideoActivity2) : NewVideoDialog.EpisodeActionListener {

    /**
     * 选集
     */
    override fun onEpisodeSelected(showIndex: Int, bean: TheaterDetailItemBean) {
        activity.switchChapter(showIndex)
    }

    /**
     * 关注
     */
    override fun onFollowChanged(isFollowed: Boolean) {
        // True leads to unfollowTheater; false first logs the click event and then calls
        // followTheater.
        if (isFollowed) {
            activity.viewModel.unFollowTheater(activity.theaterDetail!!.id, 1, null)
        } else {
            val pageId = PageInfo.pageName("")
            EventTracker.track("pop_episode_choose_click_follow", pageId, ActionType.EVENT_TYPE_CLICK) {
                // The tracked id falls back to 0, but the !! on the followTheater call still
                // throws when theaterDetail is null.
                add(activity.theaterDetail?.id ?: 0, "page_theater_id")
            }
            activity.viewModel.followTheater(activity.theaterDetail!!.id, 1, null, true, false)
        }
    }

    /**
     * 点击更多推荐,跳转到其他短剧
     */
    override fun onJumpTheaterClicked(bean: JumpTheaterItemBean) {
        ShortVideoActivity2.openPlayDetail(bean.theater_parent_id, 23, bean.title)
        // The dialog is dismissed only after the new page is requested.
        activity.videoDialog?.dismiss()
        // entrance is set after openPlayDetail runs and before postPlayerClick, which is also passed
        // the value directly.
        ConfigPresenter.entrance = "player_episode_recommend"
        activity.viewModel.postPlayerClick(ConfigPresenter.entrance, bean.theater_parent_id.toString(), "episode_recommend")
    }
}
