package com.lordarix.duanju.melnetia.view;

import android.view.View;

import tracker.EventTracker;
import report.PageInfo;

import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.melnetia.model.AllRankListTheaterItemVM;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

public final class RankItemClickListener implements View.OnClickListener {
    public final Object item;

    /**
     * item is typed Object, but onClick casts it to AllRankListTheaterItemVM, so any other type
     * throws there.
     */
    public RankItemClickListener(Object obj) {
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.item;
        AllRankListTheaterItemVM allRankListTheaterItemVM = (AllRankListTheaterItemVM) obj;
        String page = PageInfo.currentPage("");
        AllRankListCommonFragment$initRV$1$1$1$1$1 reportCallback = new AllRankListCommonFragment$initRV$1$1$1$1$1(allRankListTheaterItemVM);
        // The click is reported before navigating. The call below passes mask 508, binary
        // 111111100: bits 2 to 8 are set, so every argument after the second keeps its default.
        EventTracker.report("page_rank_list-theater-click", page, ActionType.EVENT_TYPE_CLICK, reportCallback);
        // the last argument is the bit mask of parameters left at their defaults
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(allRankListTheaterItemVM.getId(), 49, null, null, 0, 0, false, null, null, 508);
    }
}
