/*
 * Handles a tap on a reserved-theater row in MineAppointmentFragment by first recording a click
 * event, whose fields reserveClickReport fills from the fragment, item and holder, and then
 * opening that item's play detail.
 */
package com.lordarix.duanju.ui.fragment

import android.view.View
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref
import model.ShortVideoItem
import tracker.EventTracker

class MineAppointmentClickListener(
    private val fragment: MineAppointmentFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val holder: BindingAdapter.BindingViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventTracker.track(
            "page_reserve-theater-click",
            "page_reserve",
            ActionType.EVENT_TYPE_CLICK
        ) {
            reserveClickReport(fragment, item, holder)
        }
        //跳转到视频详情
        val videoInfo = (item.element as ShortVideoItem)
        // 26 goes to openPlayDetail as given, along with the theater id and number.
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(
            videoInfo.theaterId, 26, theaterNum = videoInfo.theaterNum
        )
    }

}
