/*
 * Fills the report for a tap on a ranking cover. It holds the page fragment and the tapped
 * HotListItemVM, and when invoked adds the action, element type, ids, episode, rank and page name
 * to the builder.
 */
package com.lordarix.duanju.ui.fragment;

import com.lordarix.duanju.data.vm.HotListItemVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tracker.EventTracker;

/**
 * The parameters of the hot-list ranking cover click event (page_rank_rank_theater_cover_click):
 * the clicked drama, its episode and its 1-based rank.
 */
public final class HotVideoListFragment$initHotTop10View$2$1$1$2 implements Function1<EventTracker.ReportBuilder, Unit> {
    public final HotVideoListFragment fragment;
    public final HotListItemVM item;

    public HotVideoListFragment$initHotTop10View$2$1$1$2(HotVideoListFragment fragment, HotListItemVM item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Unit invoke(EventTracker.ReportBuilder builder) {
        // Each add and put takes the value first and the report key second; the drama id fills
        // both theater_id and element_id.
        builder.add("click", "action");
        builder.add("theater", "element_type");
        builder.put(item.theaterId, "theater_id");
        builder.put(item.theaterId, "element_id");
        builder.put(item.chapterNum, "theater_num");
        builder.put(item.position, "position");
        builder.add(fragment.statPageName(), "page");
        return Unit.INSTANCE;
    }
}
