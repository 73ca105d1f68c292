/*
 * Handles clicks for two unrelated views, picked by type. Type 0 opens the player for a hot-list
 * item and reports a cover click; any other type flips the watch-history select-all state, its
 * icon and the adapter. subject and extra must be the classes the chosen branch casts them to.
 */
package com.lordarix.duanju.ui.fragment;

import android.view.View;

import tracker.EventTracker;
import report.PageInfo;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.data.vm.HotListItemVM;
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBinding;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

import kotlin.jvm.internal.Intrinsics;

/** 按 type 分派的点击监听：0 为热榜剧集封面点击，其余为观看历史全选切换 */
public final class FragmentClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final Object subject;
    public final Object extra;

    public FragmentClickListener(int type, Object subject, Object extra) {
        this.type = type;
        this.subject = subject;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HotListItemVM hotListItemVM = (HotListItemVM) this.subject;
                HotVideoListFragment hotVideoListFragment = (HotVideoListFragment) this.extra;
                Intrinsics.checkNotNullParameter(hotListItemVM, "$item");
                Intrinsics.checkNotNullParameter(hotVideoListFragment, "this$0");
                // The item's position, as a string, is added to the report builder with the label
                // position, and the builder travels with the player route.
                EventTracker.ReportBuilder reportBuilder = new EventTracker.ReportBuilder();
                reportBuilder.add(String.valueOf(hotListItemVM.position), "position");
                ShortVideoActivity2.ShortVideoRouter.openPlayDetail(hotListItemVM.theaterId, 34, hotListItemVM.title, String.valueOf(hotListItemVM.chapterId), hotListItemVM.chapterNum, 0, false, reportBuilder, null);
                // The click is reported after navigation is started, with the current page id from
                // PageInfo and a callback built from the fragment and the item.
                EventTracker.report("page_rank_rank_theater_cover_click", PageInfo.getPageId(""), ActionType.EVENT_TYPE_CLICK, new HotVideoListFragment$initHotTop10View$2$1$1$2(hotVideoListFragment, hotListItemVM));
                return;
            default:
                HomeVideoHistoryFragment homeVideoHistoryFragment = (HomeVideoHistoryFragment) this.subject;
                BindingAdapter bindingAdapter3 = (BindingAdapter) this.extra;
                Intrinsics.checkNotNullParameter(homeVideoHistoryFragment, "this$0");
                Intrinsics.checkNotNullParameter(bindingAdapter3, "$adapter");
                // The flag is read before it changes: if everything was selected, the icon
                // switches, the flag becomes false and b gets false; otherwise the reverse happens
                // with true.
                if (homeVideoHistoryFragment.getAllSelected()) {
                    ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).ivSelectAll.setImageResource(2131689598);
                    homeVideoHistoryFragment.setAllSelected(false);
                    bindingAdapter3.b(false);
                    return;
                }
                ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).ivSelectAll.setImageResource(2131689572);
                homeVideoHistoryFragment.setAllSelected(true);
                bindingAdapter3.b(true);
                return;
        }
    }
}
