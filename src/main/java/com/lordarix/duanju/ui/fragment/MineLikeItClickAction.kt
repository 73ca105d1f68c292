package com.lordarix.duanju.ui.fragment

import com.drake.brv.BindingAdapter
import model.SpannableUtils
import tracker.EventTracker

/** The fields of a liked drama's click report: the drama and the row it stood in. */
internal class MineLikeItClickAction(
    private val item: SpannableUtils,
    private val holder: BindingAdapter.BindingViewHolder
) : Function1<EventTracker.ReportBuilder, Unit> {

    override fun invoke(builder: EventTracker.ReportBuilder) {
        builder.put(item.id, "theater_id")
        builder.put("click", "action")
        builder.put(holder.layoutPosition, "rank")
    }
}
