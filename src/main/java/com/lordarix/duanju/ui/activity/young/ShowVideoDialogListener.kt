/*
 * Reacts to actions in the episode dialog. A jump-theater click reports the click, routes to the
 * play detail page of the chosen theater and closes the dialog, and picking an episode scrolls the
 * activity to it. Follow changes are ignored.
 */
package com.lordarix.duanju.ui.activity.young

import app.util.CommonUtils
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.gson
import com.lordarix.duanju.data.response.JumpTheaterItemBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.NewVideoDialog
import java.net.URLEncoder
import tracker.EventTracker
import report.PageInfo

class ShowVideoDialogListener(private val activity: YoungModeShortVideoActivity) : NewVideoDialog.EpisodeActionListener {
    override fun onJumpTheaterClicked(item: JumpTheaterItemBean) {

        EventTracker.reportClick("page_drama_detail-pop_choose_tail-theater-click", PageInfo.pageName(""), ActionType.EVENT_TYPE_CLICK) {
            add("click", "action")
            add(PageInfo.pageName(""), "page")
            // theaterDetail must be loaded before this click, or the !! throws.
            add(activity.theaterDetail!!.id, "page_args-theater_id")
            add("pop_choose_tail", "block")
            add("theater", "element_type")
            add(item.theater_parent_id, "element_id")
        }
        val builder = EventTracker.ReportBuilder()
        val theaterParentId = item.theater_parent_id
        val title = item.title
        val theaterNum = 0
        // The builder gets no fields before it is serialized to JSON and URL-encoded as
        // ext_stat_json.
        val videoAnalysis = builder
        // A parent id of 0 skips navigation, but the dialog is still dismissed below.
        if (theaterParentId != 0) {
            CommonUtils.logXError("播放短剧 $theaterParentId $title 第${theaterNum}集 第0秒", "video_go_page")
            // The route starts at episode 0 and second 0; show_id is added after the map is built.
            routerBy(RouterJump.getRouteURL("/home/playDetail", mutableMapOf("theater_id" to theaterParentId.toString(), "from_type" to "23", "theater_num" to theaterNum.toString(), "duration" to "0", "forceSwitch" to "false", "from_type_id" to "", "ext_stat_json" to URLEncoder.encode(gson.toJson(videoAnalysis), "UTF-8")).apply {
                put("show_id", "-10000")
            }))
        }
        activity.videoDialog?.dismiss()
    }

    override fun onEpisodeSelected(index: Int, episode: TheaterDetailItemBean) {
        activity.scrollToTheater(index)
    }

    override fun onFollowChanged(isFollowed: Boolean) {

    }
}
