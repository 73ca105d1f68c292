package com.lordarix.duanju.melnetia.view;

import android.view.View;

import tracker.EventTracker;
import report.PageInfo;

import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.data.response.TheaterBean;
import kotlin.Unit;
import stat.StatReporter;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

public final class RankItemClickListener implements View.OnClickListener {
    public final Object item;

    /**
     * item is typed Object, but onClick casts it to TheaterBean (the all-rank page's row), so any
     * other type throws there.
     */
    public RankItemClickListener(Object obj) {
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.item;
        TheaterBean allRankListTheaterItemVM = (TheaterBean) obj;
        String page = PageInfo.currentPage("");
        kotlin.jvm.functions.Function1<EventTracker.ReportBuilder, Unit> reportCallback = builder -> {
            builder.setAttrInt(allRankListTheaterItemVM.getId());
            return Unit.INSTANCE;
        };
        // The click is reported before navigating. Every argument after the second is its default.
        EventTracker.report("page_rank_list-theater-click", page, ActionType.EVENT_TYPE_CLICK, reportCallback);
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(allRankListTheaterItemVM.getId(), 49, "", "", 0, 0, false, new StatReporter.StatMap(), null);
    }
}
