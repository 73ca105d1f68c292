package com.lordarix.duanju.ui.fragment

import com.drake.brv.BindingAdapter
import model.ShortVideoItem
import tracker.EventTracker
import kotlin.jvm.internal.Ref

/** The fields of a cancelled appointment's click report: the drama and the row it stood in. */
internal class MineAppointmentCancelAction(
    private val item: Ref.ObjectRef<ShortVideoItem>,
    private val holder: BindingAdapter.BindingViewHolder
) : Function1<EventTracker.ReportBuilder, Unit> {

    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put(item.element.theaterId, "theater_id")
        builder.put("click", "action")
        builder.put(holder.layoutPosition, "rank")
    }
}
